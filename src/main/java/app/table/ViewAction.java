package app.table;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import app.graph.EdgeList;
import app.graph.NodeList;

/**
 * Action that performs a change on a given view.
 */
public class ViewAction extends AbstractAction {
    
    private GraphView view;
    
    private ViewActionSupport helper;
    
    /**
     * Creates a new instance of this action passing
     * the given view parameter as the default target.
     * @param view the default view.
     */
    public ViewAction( GraphView view ) {
        this.view = view;
        this.helper = new ViewActionSupport(this);
    }
    
    public void actionPerformed( ActionEvent ev ) {
        GraphView targetView = findTargetView(ev);
        if (targetView != null) {
            applyToView( targetView );
            // The model refreshes its views again here, after applyToView has already done so.
            targetView.getModel().updateViews();
        }
    }
    
    /**
     * Applies the change to the model of the given view within
     * a change block and refreshes the view afterwards.
     * @param view the view to be changed by this action.
     */
    public void applyToView( GraphView view ) {
        Graph graph = view.getModel();
        graph.beginChange();
        // endChange runs in finally so the change block is closed even if applying the change
        // throws.
        try {
            helper.applyToModel(graph);
        } finally {
            graph.endChange();
        }
        view.refreshView();
        graph.updateViews();
    }
    
    protected void restoreState( Graph graph,
            NodeList nodes,
            EdgeList edges,
            Map nodeHash,
            Map edgeHash )
    {
        helper.restoreState(graph, nodes, edges, nodeHash, edgeHash);
    }

    protected NodeList captureUndoState( Graph view ) {
        return helper.captureUndoState(view);
    }

    protected EdgeList captureRedoState( Graph view ) {
        return helper.captureRedoState(view);
    }
    
    protected void applyState( Graph graph,
            NodeList nodes,
            EdgeList edges,
            Map nodeHash,
            Map edgeHash )
    {
        helper.applyState(graph, nodes, edges, nodeHash, edgeHash);
    }
    
    protected void applyStateNoMaps( Graph graph,
            NodeList nodes,
            EdgeList edges,
            Map nodeHash,
            Map edgeHash )
    {
        // The node and edge maps are accepted but not passed on.
        helper.applyStateNoMaps(graph, nodes, edges);
    }

    protected void applyListState( Graph graph,
            List state,
            List selection,
            Map nodeHash,
            Map edgeHash )
    {
        helper.applyListState(graph, state, selection, nodeHash, edgeHash);
    }

    protected List captureElements( Graph view ) {
        return helper.captureElements(view);
    }

    protected List captureSelectedItems( Graph view ) {
        return helper.captureSelectedItems(view);
    }
    
    protected void restoreLists( Graph context,
            List state,
            List selection,
            Map nodeHash,
            Map edgeHash )
    {
        // The model and both maps are ignored; only the two lists are passed on.
        helper.restoreLists(state, selection);
    }
    
    protected void applyLists( Graph graph,
            List state,
            List selection,
            Map nodeHash,
            Map edgeHash )
    {
        // The two maps are accepted but not passed on.
        helper.applyLists(graph, state, selection);
    }
    
    /**
     * Returns the target view of this action.
     * @param ev the action event that signaled the request for
     * executing this action.
     * @return the target view of this action.
     */
    protected GraphView findTargetView( ActionEvent ev ) {
        // Resolves the view from the event and falls back to the view given at construction; a
        // null result makes actionPerformed do nothing.
        return ViewActions.findView(ev, this.view );
    }
}
