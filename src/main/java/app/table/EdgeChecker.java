package app.table;

import app.graph.Edge;

/**
 * Decides which edges an {@link EdgeFilter} accepts.
 */
interface EdgeChecker {
	boolean check(Edge e);
}
