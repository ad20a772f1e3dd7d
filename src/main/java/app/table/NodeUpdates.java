package app.table;

import app.graph.Node;

/**
 * What {@link Graph#resizeSelectedNodes} does to a node inside the area: it selects it.
 */
final class NodeUpdates {

	private NodeUpdates() {
	}

	static void apply(Graph g, Node v) {
		g.setNodeSelected(v, true);
	}
}
