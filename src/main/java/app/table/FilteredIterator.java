/*
 * Iterates over the graphs that ElementFactory.getGraphs returns for an owner. Each graph goes
 * through the subclass's accept, and only non-null results are yielded. hasNext and next share a
 * one-item lookahead held in current and hasCurrent: either call fetches ahead through advance
 * when nothing is buffered, and next hands over the buffered value and clears it. remove is not
 * supported.
 */
package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.graph.GraphElement;

abstract class FilteredIterator implements Iterator {
    private boolean hasCurrent;
    private Object current;
    private final Iterator source;
    private final ElementFactory outer;

    FilteredIterator(ElementFactory owner) {
        this.outer = owner;
        this.source = ElementFactory.getGraphs(this.outer).iterator();
    }

    public boolean hasNext() {
        try {
            if (!this.hasCurrent) {
                this.advance();
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        return this.hasCurrent;
    }

    public Object next() {
        try {
            if (!this.hasCurrent) {
                this.advance();
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        try {
            if (this.hasCurrent) {
                this.hasCurrent = false;
                return this.current;
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Maps a source element to the value to yield, or returns null to skip that element.
     */
    abstract Object accept(GraphElement element);

    // Moves to the next source element that the filter accepts.
    private void advance() {
        boolean flag = Bounds.flag;

        // Stops on the first accepted value or when the source runs out; if the source runs out,
        // hasCurrent stays false and next throws NoSuchElementException.
        while (this.source.hasNext() && !this.hasCurrent) {
            Object thisItem = this.accept((GraphElement) this.source.next());
            if (thisItem == null) {
                continue;
            }

            this.current = thisItem;
            this.hasCurrent = true;
            if (flag) {
                break;
            }
        }

    }
}
