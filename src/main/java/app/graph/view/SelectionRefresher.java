/*
 * NodeVisitor that SelectionManager.dispose runs before clearing its listener: for each visited
 * element it removes the manager's SelectionSync as graph listener and, for a Graph, as selection
 * listener.
 */
package app.graph.view;

import app.table.Graph;
import app.table.SelectionModel;

import app.graph.GraphElement;

class SelectionRefresher implements NodeVisitor {

    private final SelectionManager manager;

    SelectionRefresher(final SelectionManager manager) {
        this.manager = manager;
    }

    public void visit(final GraphElement node) {
        node.removeGraphListener(SelectionManager.getListener (manager));
        if (node instanceof Graph) {
            ((Graph) node).removeSelectionListener((SelectionModel) SelectionManager.getListener (manager));
        }
    }

}
