/*
 * Opens an inline text editor for one diagram label when the action fires. actionPerformed
 * resolves a GraphView, and perform asks findItem, which defaults to findItemAt on the view's
 * diagram, for a label. It tries a selected label first, then one from the first selected node,
 * then one from the first selected edge, and last the first group-bound label found by scanning
 * the nodes. The editor opens only if the label's box overlaps the visible area; it opens at the
 * label's anchor with a LabelTextUpdater, merged with any listener stored under the action key
 * PROPERTY_CHANGE_LISTENER.
 */
package app.table;

import java.awt.geom.Rectangle2D;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.AbstractAction;

import app.geom.Rect;
import app.geom.Point;
import app.graph.EdgeCursor;
import app.graph.NodeIterator;
import app.graph.ItemCursor;
import app.grid.layout.EdgeGroup;
import app.grid.layout.EdgeGroupLabelModel;
import app.grid.layout.Folder;
import app.grid.layout.Group;
import app.grid.layout.GroupLabelModel;

public class CanvasAction extends AbstractAction {
    /**
     * View given at construction, possibly null; getTarget hands it to ViewActions.resolveView
     * together with the event.
     */
    private final GraphView view;
    private static final long SERIAL_VERSION = HashedNode.join(-5_041_783_254_000_551_581L, -682798101320692758L, null).next(10268479973997L);

    public CanvasAction() {
        // Passes a null view, so the target view comes only from what resolveView finds for the
        // event.
        this(null);
    }

    public CanvasAction(GraphView view) {
        super(ViewActions.EDIT_LABEL.toString());
        this.view = view;
    }

    public void actionPerformed(ActionEvent actionE) {
        // If no view can be resolved, the event is ignored.
        GraphView view = this.getTarget(actionE);
        if (view != null) {
            this.perform(view);
        }

    }

    public void perform(GraphView context) {
        Label label = this.findItem(context);
        // A null label, or one whose box does not overlap the visible area, leaves the action
        // doing nothing.
        if (label != null && isVisible(context, label)) {
            PropertyChangeListener listener = this.getChangeListener();
            LabelTextUpdater updater = new LabelTextUpdater(this, context.getDiagram(), label);
            PropertyChangeListener combined;
            if (listener != null) {
                // The updater is added to the composite before the stored listener.
                CompositeChangeListener composite = new CompositeChangeListener();
                composite.add(updater);
                composite.add(listener);
                combined = composite;
                // When Bounds.flowFlag is set, the stored listener is dropped and only the updater
                // is passed on.
                if (Bounds.flowFlag) {
                    combined = updater;
                }
            } else {
                combined = updater;
            }

            this.applyTo(context, label, combined, this.isSingleLine());
        }
    }

    protected PropertyChangeListener getChangeListener() {
        long key = SERIAL_VERSION ^ 0x12455bdd457bL;
        // An absent value or one that is not a PropertyChangeListener yields null, so only the
        // updater is used.
        Object k = this.getValue("PROPERTY_CHANGE_LISTENER");
        return k instanceof PropertyChangeListener ? (PropertyChangeListener) k : null;
    }

    protected boolean isSingleLine() {
        long key = SERIAL_VERSION ^ 0x5e89f111363bL;
        Object k = this.getValue("SINGLE_LINE_MODE");
        // An absent or non-Boolean SINGLE_LINE_MODE value defaults to single-line editing.
        return k instanceof Boolean ? (Boolean) k : true;
    }

    protected void applyTo(GraphView context, Label label, PropertyChangeListener listener, boolean singleLinePerferered) {
        // The editor is placed at the anchor of the shape the label has for its current parameter.
        Point palette = label.shapeFor(label.getParameter()).getAnchor();
        context.openLabelEditor(label, palette.x, palette.y, listener, singleLinePerferered, false);
    }

    protected GraphView getTarget(ActionEvent actionE) {
        // Subclasses can override this; ForwardingAction resolves the view through
        // ViewActions.getView instead.
        return ViewActions.resolveView(actionE, this.view);
    }

    protected Label findItem(GraphView context) {
        return this.findItemAt(context.getDiagram());
    }

    Label findItemAt(Graph diagram) {
        boolean flag = Bounds.flowFlag;
        Label label = null;
        // Selected labels win over selected nodes, and nodes over edges; only the first item of
        // each cursor is looked at.
        if (!diagram.isSelectionEmpty()) {
            ItemCursor nIt = diagram.getSelectedLabels();
            Bounds shape;
            EdgeCursor eCt;
            if (nIt.hasCurrent()) {
                label = (Label) nIt.current();
            } else {
                NodeIterator it = diagram.getSelectedNodes();
                if (it.hasCurrent()) {
                    shape = ViewActions.realizerOf(diagram, it.current());
                    // A Folder realizer is first searched for a label bound to one of its groups,
                    // and findFirstItem may create one.
                    if (shape instanceof Folder) {
                        label = this.findFirstItem((Folder) shape);
                    }

                    if (label == null) {
                        // With labels present the first is taken; with none, the findItemOf hook
                        // decides, and by default it also returns firstLabel.
                        if (shape.labelCount() > 0) {
                            label = shape.firstLabel();
                            if (flag) {
                                label = this.findItemOf(shape);
                            }
                        } else {
                            label = this.findItemOf(shape);
                        }
                    }
                } else {
                    eCt = diagram.getSelectedEdges();
                    if (eCt.hasCurrent()) {
                        EdgeStyle str = diagram.getEdgeRealizer(eCt.edge());
                        if (str.labelCount() > 0) {
                            label = str.firstLabel();
                        } else {
                            // An edge without labels is handed to the findDefault hook, which by
                            // default returns firstLabel.
                            label = this.findDefault(str);
                        }
                    }
                }
            }
        }

        // Fallback scan over all nodes in order: the first Folder realizer that yields a group
        // label wins, and null is returned when none does. A label may be created here on a node
        // that was not selected.
        if (label == null) {
            NodeIterator it = diagram.nodes();

            do {
                if (!it.hasCurrent()) {
                    return label;
                }

                Bounds shape = ViewActions.realizerOf(diagram, it.current());
                if (shape instanceof Folder) {
                    label = this.findFirstItem((Folder) shape);
                    if (label != null) {
                        return label;
                    }
                }

                it.next();
            } while (!flag);
        }

        return label;
    }

    protected EdgeLabel findDefault(EdgeStyle realizer) {
        return realizer.firstLabel();
    }

    protected NodeLabel findItemOf(Bounds node) {
        return node.firstLabel();
    }

    protected NodeLabel createItem(Folder node, Group source) {
        NodeLabel n = node.createLabel();
        node.addLabel(n);
        // The new label is added to the node before it is placed in the group.
        node.placeInGroup(n, source, true, 0.0);
        return n;
    }

    protected NodeLabel createItemFrom(Folder node, EdgeGroup group) {
        NodeLabel n = node.createLabel();
        node.addLabel(n);
        node.placeInEdgeGroup(n, group, true, 0.0);
        return n;
    }

    /**
     * Returns an existing label whose model is EdgeGroupLabelModel with a group from the edge
     * groups, or GroupLabelModel with a group from the groups. Failing that, it creates a label in
     * the first edge group, or else in the first group. With one group, no edge groups and no
     * matching label, found ends as 0 and createItem is used.
     */
    NodeLabel findFirstItem(Folder folder) {
        boolean flag = Bounds.flowFlag;
        Collection cc1 = folder.getGroupModel().getEdgeGroups();
        Collection cc2 = folder.getGroupModel().getGroups();
        if (cc1.size() + cc2.size() > 0) {
            int found;
            int n = 0;

            while (true) {
                if (n >= folder.labelCount()) {
                    // Once all labels are checked, found is reused to hold the edge-group count,
                    // which selects the branch below.
                    found = cc1.size();
                    break;
                }

                NodeLabel n1 = folder.getLabel(n);
                // Inside the loop found is 1 for an edge-group label model and 0 for any other
                // model.
                found = n1.getLabelModel() instanceof EdgeGroupLabelModel ? 1 : 0;
                if (flag) {
                    break;
                }

                if (found != 0) {
                    if (cc1.contains(EdgeGroupLabelModel.groupOf(n1))) {
                        return n1;
                    }
                } else if (n1.getLabelModel() instanceof GroupLabelModel && cc2.contains(GroupLabelModel.groupOf(n1))) {
                    return n1;
                }

                ++n;
                if (flag) {
                    return null;
                }
            }

            if (found > 0) {
                return this.createItemFrom(folder, (EdgeGroup) cc1.iterator().next());
            } else {
                return cc2.size() > 0 ? this.createItem(folder, (Group) cc2.iterator().next()) : null;
            }
        } else {
            // A folder with neither groups nor edge groups gets no label.
            return null;
        }
    }

    protected void setLabel(Label label, String text) {
        label.setText(text);
    }

    /**
     * Compares the label box with the graph area the view shows.
     */
    private static boolean isVisible(GraphView view, Label item) {
        Rectangle2D rect = view.getVisibleArea();
        // The AWT rectangle is copied into a Rect so that both boxes are of the same type for
        // Rect.intersects.
        return Rect.intersects(item.getBox(), new Rect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }
}
