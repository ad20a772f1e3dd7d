/*
 * Condition that walks a node's edges lazily. It enqueues into the search's queue each edge whose
 * source is already visited or that is a self loop. It reports satisfied only once all edges have
 * been scanned.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;

final class PendingNodeFilter
implements Condition {
    private final EdgeCursor edgeCursor;
    private final NodeSearch outer;

    PendingNodeFilter(NodeSearch search, Node node) {
        this.outer = search;
        this.edgeCursor = node.edges();
    }

    public boolean isSatisfied() {
        boolean skip = Bounds.skipFlag;
        // Scanning stops as soon as the queue is non-empty, so one call enqueues at most one edge,
        // and it scans nothing if the queue already holds an entry.
        while (this.edgeCursor.valid() && this.outer.queue.isEmpty()) {
            Edge edge = this.edgeCursor.edge();
            if (this.outer.visited.get(edge.source().index()) || edge.isSelfLoop()) {
                this.outer.enqueue(edge);
            }
            this.edgeCursor.next();
            if (skip) break;
            if (!skip) continue;
        }
        boolean remaining = this.edgeCursor.valid();
        return !remaining;
    }
}
