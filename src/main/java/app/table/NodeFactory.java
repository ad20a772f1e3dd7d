package app.table;

import app.graph.ElementFactory;
import app.graph.Edge;
import app.graph.Edge2;
import app.graph.GraphElement;

/**
 * Graph creation always yields a new Graph. Node and edge creation go to the given graph, and all
 * info arguments are ignored.
 */
public class NodeFactory implements ElementFactory{
	public GraphElement createGraph(Object graphInfo) {
		return new Graph();
	}
	public Edge2 createNode(GraphElement graph, Object nodeInfo) {
		return graph.createNode();
	}
	public Edge createEdge(GraphElement graph, Edge2 start, Edge2
	end, Object edgeInfo) {
		return graph.createEdge(start, end);
	}


}
