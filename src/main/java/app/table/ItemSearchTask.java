package app.table;

import app.graph.Edge2;
import app.graph.NodeIterator;

/**
 * Visits the nodes below a node of the hierarchy, each group node before its members.
 */
final class ItemSearchTask implements Condition {
    private final ItemSearch search;
    private final Edge2 node;

    ItemSearchTask(ItemSearch search, Edge2 node) {
        this.search = search;
        this.node = node;
    }

    public boolean isSatisfied() {
        for (NodeIterator it = SearchBase.below(search.layout, node, false).nodes(); it.ok(); it.next()) {
            search.visited.set(it.node().index());
            search.addNodeItems(it.node());
        }
        return true;
    }
}
