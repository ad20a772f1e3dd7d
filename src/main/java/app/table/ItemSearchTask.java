package app.table;

import app.graph.Node;
import app.graph.NodeIterator;

/**
 * Visits the nodes below a node of the hierarchy, each group node before its members.
 */
final class ItemSearchTask implements Condition {
    private final ItemSearch search;
    private final Node node;

    ItemSearchTask(ItemSearch search, Node node) {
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
