package app.table;

import app.graph.Node;

/**
 * Selects and deselects the node in the view graph it belongs to.
 */
public class DefaultSelectionModel implements NodeSelectionModel {

	public void selectNode(Node node) {
		if (node.getGraph() instanceof Graph) {
			((Graph) node.getGraph()).setNodeSelected(node, true);
		}
	}

	public void deselectNode(Node node) {
		if (node.getGraph() instanceof Graph) {
			((Graph) node.getGraph()).setNodeSelected(node, false);
		}
	}
}
