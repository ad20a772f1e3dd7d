package app.table;

import app.graph.NodeIterator;

/**
 * Scans the edges of each node of the graph in turn, until the results hold items.
 */
final class SearchStartTask implements Condition {
    private final ItemSearch search;
    private final NodeIterator nodes;
    private EdgeScanCondition scan;

    SearchStartTask(ItemSearch search) {
        this.search = search;
        this.nodes = search.graph.nodes();
    }

    public boolean isSatisfied() {
        while (scan == null || scan.isSatisfied()) {
            if (!nodes.ok()) {
                return true;
            }
            scan = new EdgeScanCondition(search, nodes.node());
            nodes.next();
        }
        return false;
    }
}
