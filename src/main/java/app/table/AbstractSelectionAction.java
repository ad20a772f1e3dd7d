/*
 * Base Swing action that holds a graph view, a replaceable node selection model and two flags,
 * active and restore selection. Subclasses send node select and deselect callbacks to whatever
 * selection model is currently set, and resolve the view for an event through ViewActions.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.graph.Node;

public abstract class AbstractSelectionAction extends AbstractAction
{
  protected final GraphView view;
  /**
   * Starts as a DefaultSelectionModel; setSelectionModel accepts null, and the select callbacks
   * then do nothing.
   */
  private NodeSelectionModel selectionModel = new DefaultSelectionModel();
  private boolean active = true;
  private boolean restoreSelection = true;

  protected AbstractSelectionAction(String key, GraphView view)
  {
    super(key);

    this.view = view;
  }

  public NodeSelectionModel getSelectionModel()
  {
    return selectionModel;
  }

  public void setSelectionModel(NodeSelectionModel selectionModel)
  {
    this.selectionModel = selectionModel;
  }

  protected app.graph.view.GraphModel createLayout(Graph graph)
  {
    return app.graph.view.GraphModel.forGraph(graph);
  }

  /**
   * Delegates to ViewActions.viewOf with the event and the view given at construction.
   */
  protected GraphView getViewFromEvent(ActionEvent event)
  {
    return ViewActions.viewOf(event, view);
  }

  /** Whether the nodes selected before the action are selected again after it. */
  public boolean isRestoreSelection()
  {
    return restoreSelection;
  }

  public void setRestoreSelection(boolean restoreSelection)
  {
    this.restoreSelection = restoreSelection;
  }

  public boolean isActive()
  {
    return active;
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  /**
   * Reads the model through getSelectionModel, so a subclass override of that getter decides which
   * model receives the node; the graph argument is not read here.
   */
  protected void onNodeSelected(Node node, Graph graph)
  {
    NodeSelectionModel sm = getSelectionModel();

    if (sm != null) sm.selectNode(node);
  }

  protected void onNodeDeselected(Node node, Graph graph)
  {
    NodeSelectionModel sm = getSelectionModel();

    if (sm != null) sm.deselectNode(node);
  }
}
