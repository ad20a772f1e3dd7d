package app.table;

import app.graph.Edge;
import app.graph.EdgeWrapper;
import app.graph.GraphElement;

/**
 * Holds the edge list that subclasses fill through addEdge.
 */
abstract class EdgeListBase extends ElementEventBase {
    final EdgeWrapper edges;

    EdgeListBase(GraphElement graphElement) {
        super(graphElement);
        this.edges = new EdgeWrapper();
    }

    EdgeListBase(GraphElement graphElement, Edge edge) {
        super(graphElement);
        this.edges = new EdgeWrapper(edge);
    }

    void addEdge(Edge edge) {
        this.edges.add(edge);
    }
}
