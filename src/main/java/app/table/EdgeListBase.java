/*
 * Base for element events that carry an edge list, which starts empty or holds one edge.
 * Subclasses read the list directly and extend it through addEdge.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.GraphElement;

abstract class EdgeListBase extends ElementEventBase {
    final EdgeList edges;

    EdgeListBase(GraphElement graphElement) {
        super(graphElement);
        this.edges = new EdgeList();
    }

    EdgeListBase(GraphElement graphElement, Edge edge) {
        super(graphElement);
        this.edges = new EdgeList(edge);
    }

    void addEdge(Edge edge) {
        this.edges.add(edge);
    }
}
