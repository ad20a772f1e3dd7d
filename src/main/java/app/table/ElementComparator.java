package app.table;

import app.collections.SortUtil;

import java.util.Comparator;

/**
 * Orders elements by their sort keys.
 */
class ElementComparator implements Comparator {
    private final SelectionHost host;

    ElementComparator( final SelectionHost host ) {
        this.host = host;
    }

    /**
     * Compares its two arguments for order.
     *
     * @param object1 the first object to be compared.
     * @param object2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the
     *         first argument is less than, equal to, or greater than the
     *         second.
     * @see SortUtil#compare(Object, Object)
     */
    public int compare( final Object object1, final Object object2 ) {
        // Both arguments must be Bounds, or the cast fails. The order is whatever SortUtil.compare
        // gives for their sort keys.
        final Bounds node1 = ( Bounds ) object1;
        final Bounds node2 = ( Bounds ) object2;
        return SortUtil.compare( node1.getSortKey(), node2.getSortKey() );
    }
}
