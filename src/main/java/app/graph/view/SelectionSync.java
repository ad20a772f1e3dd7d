package app.graph.view;

import app.table.Graph;
import app.table.SelectionEvent;
import app.table.SelectionModel;

import app.graph.Node;
import app.graph.GraphEventArgs;
import app.graph.GraphListener;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

/**
 * Listener that observes the node selection of the graphs and graph events
 * and mirrors the selection state in the tree selection.
 */
class SelectionSync implements SelectionModel, GraphListener {

    /**
     * depth counts open 12/13 brackets. While it is above 0, changes are queued, and a later
     * change to a path cancels the opposite queued change.
     */
    int depth;
    Collection toSelect;
    Collection toDeselect;
    private final SelectionManager manager;

    private SelectionSync(final SelectionManager manager) {
        this.manager = manager;
        depth = 0;
        toSelect = new HashSet();
        toDeselect = new HashSet();
    }

    public void onGraph2DSelectionEvent(final SelectionEvent evt) {
        final int check = GraphModel.checkFlag;
        if (evt.getPayload() instanceof Node) {
            final Node n = (Node) evt.getPayload();
            // The tree path is the model path to n with n appended.
            final TreePath child = new TreePath(
                    manager.graph.getPath(n)).pathByAddingChild(n);
            if (evt.getModel().isNodeSelected(n)) {
                if (depth > 0) {
                    toSelect.add(child);
                    toDeselect.remove(child);
                    if (check == 0) {
                        return;
                    }
                }
                manager.addSelectionPath(child);
                if (check == 0) {
                    return;
                }
            }
            if (depth > 0) {
                toDeselect.add(child);
                toSelect.remove(child);
                if (check == 0) {
                    return;
                }
            }
            manager.removeSelectionPath(child);
        }
    }

    /**
     * Collects the selection changes between the events of type 12 and 13 and
     * applies them to the tree selection after the last event of type 13.
     * Events of type 6 update the tree selection of the event's node.
     */
    public void onGraphEvent(final GraphEventArgs evt) {
        final int check = GraphModel.checkFlag;
        
        if (evt.getType() == 12) {
            depth++;
            if (check == 0) {
                return;
            }
        }

        // At the outermost 13, paths to nodes that lost their graph are pruned. Then queued
        // selections are applied before queued deselections, and both queues are cleared.
        if (evt.getType() == 13) {
            depth--;
            if (depth == 0) {
                //select the items, we collected
                //while busy
                manager.pruneEmptyPaths(toSelect);
                if(!toSelect.isEmpty()){
                    manager.addSelectionPaths((TreePath[])
                        toSelect.toArray(new TreePath[toSelect.size()]));
                    toSelect.clear();
                }
                manager.pruneEmptyPaths(toDeselect);
                if(toDeselect.isEmpty()){
                    return;
                }
                manager.removeSelectionPaths((TreePath[])
                    toDeselect.toArray(new TreePath[toDeselect.size()]));
                toDeselect.clear();
                if (check == 0) {
                    return;
                }
            }
        }

        // Type 6 re-reads the node's current selection from its graph. The event data must be an
        // Node whose graph is a Graph.
        if (evt.getType() == 6) {
            final Node n = (Node) evt.getData();
            final Graph gr = (Graph) n.getGraph();
            final TreePath child = new TreePath(
                    manager.graph.getPath(n)).pathByAddingChild(n);
            if (gr.isNodeSelected(n)) {
                if (depth > 0) {
                    toSelect.add(child);
                    toDeselect.remove(child);
                    if (check == 0) {
                        return;
                    }
                }
                manager.addSelectionPath(child);
                if (check == 0) {
                    return;
                }
            }
            if (depth > 0) {
                toDeselect.add(child);
                toSelect.remove(child);
                if (check == 0) {
                    return;
                }
            }
            manager.removeSelectionPath(child);
        }
    }

    SelectionSync(final SelectionManager manager, final SelectionCollector collector) {
        this(manager);
    }

}
