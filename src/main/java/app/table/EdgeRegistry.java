package app.table;

/**
 * Is told by an {@link EdgeRemovalListener} that its edge left the graph.
 */
interface EdgeRegistry {
	void onEdgeRemoved();
}
