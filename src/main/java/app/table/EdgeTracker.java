package app.table;

import app.graph.Edge;

/**
 * The value an {@link EdgeValueGetter} hands out for an edge of its graph: the one tracker, pointed
 * at the edge asked for last, with the getter's two settings.
 */
final class EdgeTracker {
	final Graph graph;
	final boolean l, pointToNode;
	Edge edge;

	EdgeTracker(Graph graph, boolean l, boolean pointToNode) {
		this.graph = graph;
		this.l = l;
		this.pointToNode = pointToNode;
	}
}
