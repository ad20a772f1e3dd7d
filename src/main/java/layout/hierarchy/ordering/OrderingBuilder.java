package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.NodeIterator;
import app.graph.NodeList;

/**
 * Remembers the order of nodes under their keys, the values of the key map or else the nodes
 * themselves, and gives it back to other lists of the same nodes.
 */
class OrderingBuilder {
    final IndexCache indexes = new IndexCache();
    private final DataMap keys;

    OrderingBuilder(DataMap keys) {
        this.keys = keys;
    }

    Object keyOf(Object o) {
        Object key = keys == null ? null : keys.get(o);
        return key == null ? o : key;
    }

    void record(NodeList nodes) {
        int i = 0;
        for (NodeIterator it = nodes.nodes(); it.ok(); it.next()) {
            indexes.indexMap.put(keyOf(it.node()), i++);
        }
        indexes.version++;
    }

    /** Every node of the list must have been recorded. */
    void restore(NodeList nodes) {
        nodes.sort(new NodeIndexComparator(this));
    }
}
