/*
 * A condition that steps through a node's edges. It adds to the search's results each edge whose
 * source's parent is the pending item or is already visited, and also each self-loop.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;

final class EdgeScanCondition implements Condition {
    private final EdgeCursor pending;
    private final ItemSearch search;

    EdgeScanCondition(ItemSearch search, Node edge2) {
        this.search = search;
        this.pending = edge2.edges();
    }

    /**
     * Scans until the first result appears or the cursor runs out, and returns true only once
     * every edge has been examined. If results already exist, it stops at once and returns false
     * while edges remain.
     */
    public boolean isSatisfied() {
        final boolean b = Bounds.flag;
        while (true) {
            if (!this.pending.ok()) {
                break;
            }
            boolean empty = this.search.results.isEmpty();
            if (b) {
                return !empty;
            }
            if (!empty) {
                break;
            }
            Edge edge = this.pending.edge();
            Node parent = this.search.layout.getParent(edge.source());
            if (parent == ItemSearch.getPendingItems(this.search) || this.search.visited.get(parent.index()) || edge.isSelfLoop()) {
                this.search.addResult(edge);
            }
            this.pending.next();
        }
        return !this.pending.ok();
    }
}
