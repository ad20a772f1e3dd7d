package app.graph;

/**
 * Creates graphs, nodes and edges from the data a reader found.
 */
public interface ElementFactory {

	GraphElement createGraph(Object info);

	Node createNode(GraphElement graph, Object info);

	Edge createEdge(GraphElement graph, Node source, Node target, Object info);
}
