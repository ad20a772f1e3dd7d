package app.table;

import app.collections.GraphSpec;
import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;

import java.util.Map;

/**
 * Copies a {@link Graph}: each node and edge gets a copy of its realizer.
 */
class DefaultSpec implements GraphSpec {

	public Node copyNode(GraphElement dst, Node orig) {
		return ((Graph) dst).createNodeWithRealizer(((Graph) orig.getGraph()).getNodeRealizer(orig).copy());
	}

	public Edge copyEdge(GraphElement dst, Node s, Node t, Edge orig) {
		return ((Graph) dst).createEdgeWithRealizer(s, t, ((Graph) orig.getGraph()).getEdgeRealizer(orig).copy());
	}

	public GraphElement createGraph() {
		return new Graph();
	}

	public void prepareCopy(GraphElement src, GraphElement dst) {
	}

	public void copyData(GraphElement src, GraphElement dst, Map nodeMap, Map edgeMap) {
	}
}
