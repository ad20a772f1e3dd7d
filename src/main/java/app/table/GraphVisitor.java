package app.table;

import app.graph.Edge;
import app.graph.Node;

/**
 * Is told of the steps of a {@link ReachabilityWalker}; false from nodeReached or levelFinished
 * ends the walk.
 */
interface GraphVisitor {
	void startNode(Node node);

	void beginLevel(int depth);

	void edgeVisited(Node from, Edge edge, Node to, int depth);

	boolean nodeReached(Node from, Edge edge, Node to, int depth);

	boolean levelFinished(int depth);
}
