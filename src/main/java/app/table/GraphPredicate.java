package app.table;

import app.collections.ObjectFilter;
import app.graph.Edge2;

class GraphPredicate implements ObjectFilter {
    private final Graph graph;

    GraphPredicate( final Graph graph ) {
        this.graph = graph;
    }

    /**
     * Accepts only selected nodes; a value that is not an Edge2 fails the cast.
     */
    public boolean accept( final Object value ) {
        return graph.isNodeSelected( ( Edge2 ) value );
    }
}
