/*
 * Feeds a node's edges to the layer's addEdge, skipping self-loops and edges whose target index is
 * marked visited. It pauses while interruptions are pending, resumes from the cursor, and returns
 * true once every edge is passed.
 */
package app.table;

final class EdgeTraversal
        implements IncrementalTask {

    private final app.graph.EdgeCursor edges;

    private final ItemLayer outer;

    EdgeTraversal(ItemLayer outer, app.graph.Node node) {
        this.outer = outer;
        this.edges = node.edges();
        this.edges.toFirst();
    }


    public boolean advance() {
        while (this.edges.ok() && this.outer.interruptions.isEmpty()) {
            app.graph.Edge current = this.edges.edge();
            if (!(current.isSelfLoop() || this.outer.visited.get(current.target().index()))) {

                this.outer.addEdge(current);
            }
            this.edges.next();
        }

        return this.edges.ok() ? false : true;
    }
}
