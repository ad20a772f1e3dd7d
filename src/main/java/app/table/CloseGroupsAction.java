/*
 * Closes the selected group nodes of a graph view. runOn collects, beneath the graph's folder
 * node, each node that is selected and has children. Then, inside one graph update, it fires a
 * change for those nodes and their distinct parent groups, and closes each one still in the graph
 * through toggleItem. toggleItem unlocks a dirty handle on the enclosing group around the close,
 * and detachItem closes the group in the model before updateStyle adjusts the node's realizer. The
 * earlier selection can be restored afterwards.
 */
package app.table;

import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.graph.view.Copyable;
import app.graph.view.GraphModel;
import app.graph.view.ShapeHandle;
import java.awt.event.ActionEvent;
import java.util.HashSet;

public class CloseGroupsAction extends AbstractSelectionAction {

    /**
     * When true, collectDescendants also descends into selected groups, so nested selected groups
     * are closed before the group enclosing them; when false only the outermost selected group on
     * each path is collected.
     */
    private boolean recursive = false;
    /**
     * Read by updateStyle: when set, a wrapper realizer keeps the lock state it had before its
     * shown realizer was switched.
     */
    private boolean selectionFlag;

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public CloseGroupsAction() {
        this(null);
    }

    public CloseGroupsAction(GraphView controller) {
        super(ViewActions.name.toString(), controller);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        GraphView controller = getViewFromEvent(actionEvent);
        if (controller != null) {
            runOn(controller);
        }
    }

    public void runOn(GraphView controller) {
        boolean shortCircuit = Bounds.shortCircuit;
        Graph graph = controller.getGraph();
        GraphModel nw = createLayout(graph);

        if (nw != null) {
            NodeList nodes = new NodeList();
            collectDescendants(nw, nw.getFolderNode(graph), nodes, graph);

            // Snapshot taken before any group is closed, so the restore step below uses the
            // selection as it was when the action started.
            NodeList previous = new NodeList(graph.getSelectedNodes());

            // All notifications and closes are batched in one update, which is ended in finally
            // even if a close throws.
            graph.beginUpdate();
            try {
                // Seeded with the collected nodes, so a parent group node that is already collected,
                // or is found twice, is added to the result only once.
                final HashSet nodeSet = new HashSet(nodes);
                final NodeList result = new NodeList(nodes);

                NodeIterator ne = nodes.nodes();
                while (ne.hasNext()) {
                    Node node = nw.getParentGroupNode(ne.current());
                    if ((node != null) && nodeSet.add(node)) {
                        result.add(node);
                    }
                    ne.advance();
                    if (shortCircuit) {
                        break;
                    }
                }
                // Fired before toggling and covers the collected nodes plus their distinct
                // parent group nodes.
                graph.fireNodesChanged(result.nodes());
                ne = nodes.nodes();
                while (ne.hasNext()) {
                    Node node = ne.current();
                    // Nodes that have left the graph since they were collected are skipped rather
                    // than closed.
                    if (graph.contains(node)) {
                        toggleItem(node, graph);
                    }
                    ne.advance();
                    if (shortCircuit) {
                        break;
                    }
                }
            } finally {
                graph.endUpdate();
            }
            // Only nodes that were selected before the action are reselected, and only those that
            // still belong to the graph.
            if (isRestoreSelection()) {
                NodeIterator ne = previous.nodes();
                while (ne.hasNext()) {
                    Node node = ne.current();
                    if (graph.contains(node)) {
                        graph.setNodeSelected(node, true);
                    }
                    ne.advance();
                    if (shortCircuit) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Walks the children of the given node depth-first, appending each selected group after its
     * own descendants; for a folder holding selected group A that contains selected group B,
     * recursive mode yields [B, A] and non-recursive mode yields [A].
     */
    private void collectDescendants(GraphModel nw, Node child, NodeList result, Graph graph) {
        boolean shortCircuit = Bounds.shortCircuit;
        NodeIterator ne = nw.childrenOf(child);
        while (ne.hasNext()) {
            Node node = ne.current();
            if (isSelectable(graph, node)) {
                if (recursive && nw.hasChildren(node)) {
                    collectDescendants(nw, node, result, graph);
                }
                result.add(node);
            } else if (nw.hasChildren(node)) {
                collectDescendants(nw, node, result, graph);
            }
            ne.advance();
            if (shortCircuit) {
                break;
            }
        }
    }

    protected boolean isSelectable(Graph graph, Node n) {
        GraphModel nw = createLayout(graph);
        return (graph.isNodeSelected(n) && nw.hasChildren(n));
    }

    public void toggleItem(Node node, Graph graph) {
        graph.beginUpdate();

        try {
            GraphModel nw = createLayout(graph);
            Node resolved = nw.getParentGroupNode(node);
            Bounds nr;
            ShapeHandle gn = null;
            boolean unlockHandle = false;
            if (resolved != null) {
                nr = graph.getNodeRealizer(resolved);
                gn = nr.getHandle();
                // A dirty handle is unlocked for the close and relocked in the inner finally, even
                // when closing throws.
                unlockHandle = gn != null && gn.isDirty();
                // the handle stays unlocked while the node is changed
                if (unlockHandle) {
                    gn.setLocked(false);
                }
            }
            try {
                onNodeSelected(node, graph);
                detachItem(graph, node);
                onNodeDeselected(node, graph);
            } finally {
                if (unlockHandle) {
                    gn.setLocked(true);
                }
            }
        } finally {
            graph.endUpdate();
        }
        graph.refreshDecorators();
    }

    private void detachItem(Graph graph, Node node) {
        GraphModel nw = createLayout(graph);
        nw.closeGroup(node);
        updateStyle(graph.getNodeRealizer(node));
    }

    /**
     * For a Wrapper, switches the shown realizer to child 1, moves it to child 0's position, and
     * marks it copied if it is Copyable and not yet copied; a plain Copyable realizer is just
     * marked copied.
     */
    protected void updateStyle(Bounds nr) {
        if (nr instanceof Wrapper) {
            Wrapper ger = (Wrapper) nr;
            // Lock state is read before setRealizer so it can be put back when selectionFlag is
            // set.
            boolean locked = ger.isLocked();
            nr = ger.getChild(1);
            ger.setRealizer(nr);
            if (isSelectionFlag()) {
                ger.setLocked(locked);
            }
            nr.setLocation(ger.getChild(0).getX(), ger.getChild(0).getY());
            if (!(nr instanceof Copyable) || ((Copyable) nr).isCopied()) {
                return;
            }
            ((Copyable) nr).setCopied(true);
            if (!Bounds.shortCircuit) {
                return;
            }
        }
        if (nr instanceof Copyable) {
            Copyable lrn = (Copyable) nr;
            if (!lrn.isCopied()) {
                lrn.setCopied(true);
            }
        }
    }

    public boolean isSelectionFlag() {
        return selectionFlag;
    }

    public void setSelectionFlag(boolean selectionFlag) {
        this.selectionFlag = selectionFlag;
    }
}
