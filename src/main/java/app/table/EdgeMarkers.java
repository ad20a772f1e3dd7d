package app.table;

/**
 * Marks of edges between the parts of a partition; {@link MarkedEdgeFilter} takes the edges
 * marked {@link #MARKED}.
 */
final class EdgeMarkers {
	static final Object MARKED = new Object();
}
