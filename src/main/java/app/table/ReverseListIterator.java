/*
 * Walks an ArrayList from its last element down to index 0. The index starts at size minus 1, so
 * an empty list begins at -1 and hasNext is false at once.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the list in reversed order.
 */
final class ReverseListIterator implements Iterator {
    private final ArrayList list;
    private int index;

    ReverseListIterator(final ArrayList filterKeys) {
        this.list = filterKeys;
        index = filterKeys.size() - 1;
    }

    public boolean hasNext() {
        try {
            return index > -1;
        }
        catch(IndexOutOfBoundsException e) {
            throw e;
        }
    }

    public Object next() {
        try {
            // Post-decrement returns the current element and then steps down.
            return list.get(index--);
        }
        catch(IndexOutOfBoundsException e) {
            // Calling next past the first element reads index -1, and the resulting exception
            // becomes NoSuchElementException.
            throw new NoSuchElementException();
        }
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
