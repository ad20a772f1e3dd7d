/*
 * Accepts an element exactly when the set's contains returns true for it.
 */
package app.table;

import app.collections.Filter;

import java.util.Set;

/**
 * <code>Filter</code> accepting the elements contained in a <code>Set</code>.
 */
class SetFilter implements Filter {
    private final Set set;
    private final FilterOwner owner;

    SetFilter(FilterOwner owner, Set set) {
        this.owner = owner;
        this.set = set;
    }

    public boolean accepts(Object element) {
        return set.contains(element);
    }
}
