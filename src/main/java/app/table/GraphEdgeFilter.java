/*
 * Accepts a PathPoint only when the graph reports that bend as selected; objects of other types
 * fail the cast.
 */
package app.table;

import app.collections.ObjectFilter;

class GraphEdgeFilter implements ObjectFilter {
	private final Graph graph;

	GraphEdgeFilter(Graph panTracker) {
		this.graph = panTracker;
	}

	public boolean accept(Object obj) {
		return graph.isBendSelected((PathPoint) obj);
	}
}
