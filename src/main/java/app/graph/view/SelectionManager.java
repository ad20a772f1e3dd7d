package app.graph.view;

import app.table.Graph;
import app.table.SelectionEvent;

import app.graph.Node;
import app.graph.GraphElement;
import app.graph.GraphEventArgs;
import app.graph.NodeIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Tree selection model that keeps the selection of the tree in sync with the
 * node selection of the graphs in a <code>GraphModel</code>.
 */
public class SelectionManager extends DefaultTreeSelectionModel {

    GraphModel graph;
    private boolean updating;
    /**
     * @return the value of the <code>updating</code> property
     */
    public boolean getUpdating() {
        return updating;
    }
    /**
     * @param updating Sets the <code>updating</code> property value.
     */
    public void setUpdating(final boolean updating) {
        this.updating = updating;
    }

    private SelectionSync listener;
    private TreeSelectionHandler selectionListener;

    /**
     * Replays the current graph selection into the tree, bracketed by events 12 and 13 so the
     * listener queues every change and applies them in one step at the end. The tree selection
     * listener is added only afterwards, so this initial sync never reaches it.
     */
    public SelectionManager(final GraphModel model) {
        super();
        final int check = GraphModel.checkFlag;
        this.graph = model;
        final ArrayList selected = new ArrayList();
        listener = new SelectionSync(this, null);
        //collect the nodes to select, starting at the root graph
        visitTree(model.getRootGraph(), model, new SelectionCollector(this, selected));
        if (!selected.isEmpty()) {
            final GraphElement root = model.getRootGraph();
            // Type 12 raises the listener's depth, so the selection events below are queued
            // instead of applied one by one.
            listener.onGraphEvent(new GraphEventArgs(root, (byte) 12, null));
            for (final Iterator it = selected.iterator(); it.hasNext();) {
                // SelectionCollector must only collect Node instances, or this cast throws.
                final Node e = (Node) it.next();
                listener.onGraph2DSelectionEvent(new SelectionEvent((Graph) e.getGraph(), e));
                if (check != 0) {
                    return;
                }
            }
            listener.onGraphEvent(new GraphEventArgs(root, (byte) 13, null));
        }
        selectionListener = new TreeSelectionHandler(this, null);
        this.addTreeSelectionListener(selectionListener);
    }

    /**
     * Unregisters listeners and relinquish the graph.
     */
    public void dispose() {
        this.removeTreeSelectionListener(selectionListener);
        selectionListener = null;
        visitTree(graph.getRootGraph(), graph, new SelectionRefresher(this));
        listener = null;
        graph = null;
    }

    /**
     * Visits the inner graphs of the folder nodes of <code>node</code> in
     * depth first order and then <code>node</code> itself with the
     * {@link NodeVisitor#visit(GraphElement)} method.
     */
    private static void visitTree(final GraphElement node, final GraphModel model, final NodeVisitor visitor) {
        // Post-order: the inner graphs of folder nodes are visited before the graph containing
        // them, so the root graph comes last.
        final int check = GraphModel.checkFlag;
        for (final NodeIterator nc = node.nodes(); nc.hasCurrent();) {
            final Node n = nc.currentNode();
            if (check != 0) {
                return;
            }
            if (model.isFolderNode(n)) {
                visitTree(model.getInnerGraph(n), model, visitor);
            }
            nc.moveNext();
            if (check != 0) {
                break;
            }
        }
        visitor.visit(node);
    }

    /**
     * Removes all paths that contain a node which no longer belongs to a graph.
     * @param selected The <code>TreePath</code> instances to check.
     */
    void pruneEmptyPaths(final Collection selected) {
        // Each path is walked from its leaf toward the root, and it is dropped as soon as any node
        // on it has no graph. The collection is changed in place, so its iterator must support
        // remove.
        final int check = GraphModel.checkFlag;
        loop:for (final Iterator it = selected.iterator(); it.hasNext();) {
            TreePath p = (TreePath) it.next();
            while (p != null) {
                final Object o = p.getLastPathComponent();
                final boolean isNode = o instanceof Node;
                if (check != 0) {
                    if (isNode) {
                        continue loop;
                    }
                    return;
                }
                if (isNode && ((Node) o).getGraph() == null) {
                    it.remove();
                    continue loop;
                }
                p = p.getParentPath();
            }
        }
    }
    
    static SelectionSync getListener(SelectionManager p){return p.listener;}
    static boolean isUpdating(SelectionManager p){return p.updating;}
}
