/*
 * Orders objects by the Integer that the owner's index cache maps to each object's key. Every
 * compared key needs an entry, because the value is unboxed directly.
 */
package layout.hierarchy.ordering;

import app.collections.SortUtil;

import java.util.Comparator;

final class NodeIndexComparator implements Comparator {
    private final OrderingBuilder owner;

    NodeIndexComparator(OrderingBuilder owner) {
        this.owner = owner;
    }

    public int compare(Object object1, Object object2) {
        int index1 = ((Integer) owner.indexes.indexMap.get(owner.keyOf(object1))).intValue();
        int index2 = ((Integer) owner.indexes.indexMap.get(owner.keyOf(object2))).intValue();
        return SortUtil.compareInts(index1, index2);
    }
}
