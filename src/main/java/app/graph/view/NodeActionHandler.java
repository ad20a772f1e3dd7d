package app.graph.view;

import app.table.Bounds;
import app.table.ChangeNotifier;
import app.table.GraphView;
import app.table.Graph;
import app.table.MouseEvent2D;
import app.table.ViewActions;

import app.graph.Node;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * Interaction that runs the folder or group action of a node when the node is
 * clicked inside the area given by {@link #containsPoint(Bounds, double, double)}.
 */
public abstract class NodeActionHandler extends ChangeNotifier {

    private final Bounds node;
    private final GraphView view;

    /**
     * node and view stay fixed for the life of this interaction.
     */
    protected NodeActionHandler(final Bounds shape, final GraphView view) {
        this.node = shape;
        this.view = view;
    }
    @Override
    public boolean canExecute(MouseEvent2D e) {
        return containsPoint(node, e.getX(), e.getY());
    }


    @Override
    public void execute(MouseEvent2D e) {
        // Leaving the active area ends the interaction without running an action.
        if (!containsPoint(node, e.getX(), e.getY())) {
            deactivate();
            return;
        }
        // Only events of type 500 run an action.
        if (e.getType() == 500) {
            final Node gn = node.getNode();
            // The node must belong to a graph inside the hierarchy of the view's model.
            if (gn != null && gn.getGraph()!= null) {
                final GraphModel graph = GraphModel.forGraph(view.getGraph());
                if (graph != null && graph.isInHierarchy(gn.getGraph())) {
                    boolean fire=false;
                    if (graph.isFolderNode(gn)) {
                        runPrimaryAction(gn,graph);
                        fire=true;
                    }
                    // The folder action takes precedence; normally the group action runs only when
                    // no folder action ran. The interaction ends only after an action has run.
                    if ((!fire || GraphModel.checkFlag != 0) && graph.isGroupNode(gn)) {
                        runSecondaryAction(gn,graph);
                        fire=true;
                    }
                    if (fire) deactivate();
                }
            }
        }
    }
    


    protected abstract boolean containsPoint(Bounds node, double x, double y);

    /**
     * Runs the action associated with the specified folder node, i.e. a node
     * for which {@link GraphModel#isFolderNode(Node)} returns <code>true</code>.
     */
    protected void runPrimaryAction(Node gn, GraphModel graph) {
        performAction(gn, ViewActions.OPEN_FOLDER, view);
    }

    /**
     * Runs the action associated with the specified group node, i.e. a node
     * for which {@link GraphModel#isGroupNode(Node)} returns <code>true</code>.
     */
    protected void runSecondaryAction(Node node, GraphModel graph) {
        performAction(node, ViewActions.CLOSE_GROUP, view);
    }
    
    /**
     * Does nothing when no action is found. Otherwise the node first becomes the only selected
     * node of the view's graph, so the action applies to it.
     */
    private static void performAction(final Node node,final Object key, final GraphView view) {
        final Action action = findAction(key, view);
        if (action != null) {
            if (node != null) {
                final Graph g = view.getGraph();
                g.unselectAll();
                g.setNodeSelected(node, true);
            }
            action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, ""));
        }
    }
    
    /**
     * The canvas ActionMap comes first. Otherwise a new ViewActions map is built on every call,
     * and the result can still be null.
     */
    private static Action findAction(Object key, GraphView view) {
        Action result = null;
        final ActionMap am = view.getCanvasComponent().getActionMap();
        if (am != null) {
            result = am.get(key);
            if (result != null)
                return result;
        }
        return new ViewActions(view).createActionMap().get(key);
    }
}
