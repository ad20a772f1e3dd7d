package app.graph.view;

import app.graph.Node;
import app.table.Graph;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Selects and deselects the nodes of the graphs as their tree paths are selected and deselected.
 */
class TreeSelectionHandler implements TreeSelectionListener {

	private final SelectionManager manager;

	TreeSelectionHandler(SelectionManager manager, Object marker) {
		this.manager = manager;
	}

	public void valueChanged(TreeSelectionEvent e) {
		if (SelectionManager.isUpdating(manager)) {
			return;
		}
		manager.setUpdating(true);
		try {
			TreePath[] paths = e.getPaths();
			for (int i = 0; i < paths.length; i++) {
				Object o = paths[i].getLastPathComponent();
				if (o instanceof Node && ((Node) o).getGraph() instanceof Graph) {
					((Graph) ((Node) o).getGraph()).setNodeSelected((Node) o, e.isAddedPath(i));
				}
			}
		} finally {
			manager.setUpdating(false);
		}
	}
}
