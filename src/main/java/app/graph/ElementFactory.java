package app.graph;

/**
 * Creates graphs, nodes and edges from the data a reader found.
 */
public interface ElementFactory {

	GraphElement createGraph(Object info);

	Edge2 createNode(GraphElement graph, Object info);

	Edge createEdge(GraphElement graph, Edge2 source, Edge2 target, Object info);
}
