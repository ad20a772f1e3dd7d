package app.table;

import app.graph.Edge2;

/**
 * Selects and deselects the node in the view graph it belongs to.
 */
public class DefaultSelectionModel implements SelectionModel2 {

	public void selectNode(Edge2 node) {
		if (node.getGraph() instanceof Graph) {
			((Graph) node.getGraph()).setNodeSelected(node, true);
		}
	}

	public void deselectNode(Edge2 node) {
		if (node.getGraph() instanceof Graph) {
			((Graph) node.getGraph()).setNodeSelected(node, false);
		}
	}
}
