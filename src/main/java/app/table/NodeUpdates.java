package app.table;

import app.graph.Edge2;

/**
 * What {@link Graph#resizeSelectedNodes} does to a node inside the area: it selects it.
 */
final class NodeUpdates {

	private NodeUpdates() {
	}

	static void apply(Graph g, Edge2 v) {
		g.setNodeSelected(v, true);
	}
}
