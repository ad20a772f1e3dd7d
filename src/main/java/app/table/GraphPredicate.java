package app.table;

import app.collections.ObjectFilter;
import app.graph.Node;

class GraphPredicate implements ObjectFilter {
    private final Graph graph;

    GraphPredicate( final Graph graph ) {
        this.graph = graph;
    }

    /**
     * Accepts only selected nodes; a value that is not an Node fails the cast.
     */
    public boolean accept( final Object value ) {
        return graph.isNodeSelected( ( Node ) value );
    }
}
