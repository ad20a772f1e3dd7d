/*
 * Creates graph elements by delegating node and edge creation to the given graph; createGraph
 * ignores its info argument and returns a fresh Graph.
 */
package app.table;

import app.graph.ElementFactory;
import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;

public class NodeFactory implements ElementFactory{
	public GraphElement createGraph(Object graphInfo) {
		return new Graph();
	}
	public Node createNode(GraphElement graph, Object nodeInfo) {
		return graph.createNode();
	}
	public Edge createEdge(GraphElement graph, Node start, Node
	end, Object edgeInfo) {
		return graph.createEdge(start, end);
	}


}
