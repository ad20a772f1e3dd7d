package app.table;

import app.graph.Edge;
import app.graph.Edge2;

/**
 * Is told of the steps of a {@link ReachabilityWalker}; false from nodeReached or levelFinished
 * ends the walk.
 */
interface GraphVisitor {
	void startNode(Edge2 node);

	void beginLevel(int depth);

	void edgeVisited(Edge2 from, Edge edge, Edge2 to, int depth);

	boolean nodeReached(Edge2 from, Edge edge, Edge2 to, int depth);

	boolean levelFinished(int depth);
}
