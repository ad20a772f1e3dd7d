package app.table;

import app.graph.Node;
import app.graph.NodeIterator;

/**
 * The walk of an item layer: the nodes of the graph, each group node before its members, each
 * node followed by the traversal of its edges.
 */
final class DefaultItem implements Condition {
    private final ItemLayer layer;
    private final NodeIterator nodes;

    DefaultItem(ItemLayer layer) {
        this.layer = layer;
        this.nodes = SearchBase.below(layer.layout, layer.layout.getFolderNode(layer.graph), false).nodes();
    }

    public boolean isSatisfied() {
        if (!nodes.ok()) {
            return true;
        }
        Node v = nodes.node();
        nodes.next();
        layer.visited.set(v.index());
        layer.addNodeItems(v);
        layer.pending.add(new EdgeTraversal(layer, v));
        return false;
    }
}
