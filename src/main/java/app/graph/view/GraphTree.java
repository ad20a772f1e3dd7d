/*
 * JTree over a GraphModel. It shows nodes with GraphTreeCellRenderer and keeps its selection in
 * step through a SelectionManager. resetModels puts empty placeholders in place before disposing
 * the old model and selection, so the tree no longer points at them while they release their
 * listeners.
 */
package app.graph.view;

import app.table.Graph;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

/**
 * Visualization of a <code>GraphModel</code> instance as tree.
 */
public class GraphTree extends JTree {

    /**
     * Creates a new instance of <code>GraphTree</code> backed by a new
     * <code>GraphTreeModel</code>.
     */
    public GraphTree(final GraphModel graph) {
        this(graph, new GraphTreeModel(graph));
    }

    /**
     * Creates a new instance of <code>GraphTree</code> backed by the
     * specified <code>model</code>.
     */
    public GraphTree(final GraphModel graph, final TreeModel model) {
        super(model);

        setLargeModel(true);
        setSelectionModel(new SelectionManager(graph));
        setCellRenderer(new GraphTreeCellRenderer());
        // Editing is switched on only when the root graph is a Graph; otherwise the tree stays
        // read-only.
        if (graph.getRootGraph() instanceof Graph) {
            setEditable(true);
            setCellEditor(new DefaultTreeCellEditor(this, new DefaultTreeCellRenderer()));
        }
        setLargeModel(true);
    }

    public void resetModels() {
        if (getModel() instanceof GraphTreeModel) {
            final GraphTreeModel model = (GraphTreeModel) getModel();
            // The placeholder is installed before dispose, so the tree no longer uses the model
            // being released.
            setModel(new DefaultTreeModel(null));
            model.dispose();
        }

        if (getSelectionModel() instanceof SelectionManager) {
            final SelectionManager selection = (SelectionManager) getSelectionModel();
            setSelectionModel(new DefaultTreeSelectionModel());
            selection.dispose();
        }
    }

}
