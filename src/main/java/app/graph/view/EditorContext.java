/*
 * Wraps an editing session on a graph. prepare() refreshes dirty node shapes, swaps the graph's
 * node, edge and port selection properties for ones built from the model state, installs new model
 * and group listeners in place of the previous values, and unlocks dirty shapes. finish() relocks
 * shapes and puts the saved values back, or removes a key that had none. Every public step returns
 * at once when the graph has no model state. The saved fields hold one level only, so a second
 * prepare() before finish() overwrites the first save.
 */
package app.graph.view;

import app.graph.DataMap;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.geom.Insets2;
import app.table.Graph;
import app.layout.data.Keys;
import app.collections.Defaults;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Context configuration component that can be attached to library's editor.
 */
public class EditorContext {
  private Graph graph;
  private GraphModel state;

  // nodes that were not dirty when the context was begun
  private HashMap visitedMap;

  private boolean enabled;

  /**
   * The values found under the selection keys before saveSelection replaced them. A null makes
   * restoreSelection remove the key rather than set it.
   */
  private DataMap savedNodeSelection;
  private DataMap savedEdgeSelection;
  private DataMap savedPortSelection;

  /**
   * The previous model-listener and group-listener values, put back by the uninstall methods; when
   * null, the key is removed instead.
   */
  private DataMap savedLabelSelection;
  private DataMap savedGroupSelection;
  
  public EditorContext(Graph graph) {
    this.graph = graph;
    this.state = GraphModel.stateOf(graph);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void saveSelection() {
    if (state == null) {
      return;
    }
    // The current values are captured before removal so restoreSelection can reinstate them. A key
    // is removed only when it had a value.
    savedNodeSelection = graph.getProperty(Keys.NODE_SELECTION);
    savedEdgeSelection = graph.getProperty(Keys.EDGE_SELECTION);
    savedPortSelection = graph.getProperty(Keys.PORT_SELECTION);

    if (savedNodeSelection != null) graph.removeProperty(Keys.NODE_SELECTION);
    if (savedEdgeSelection != null) graph.removeProperty(Keys.EDGE_SELECTION);
    if (savedPortSelection != null) graph.removeProperty(Keys.PORT_SELECTION);

    // build selection according to node items associated with selected nodes
    graph.setProperty(Keys.NODE_SELECTION, buildSelection(graph));
    graph.setProperty(Keys.PORT_SELECTION, state.hasPortSelection());
    graph.setProperty(Keys.EDGE_SELECTION, state.selectedEdges());
  }

  protected DataMap buildSelection(Graph graph) {
    DataMap sanSelection = state.selectedNodes();
    DataMap selection;
    // Per-node filtering runs only when enabled and the state has a node selection; otherwise the
    // state's map is returned as is, possibly null. Example: a node flagged true whose
    // selectionOf(n) is empty maps to false.
    if (isEnabled() && sanSelection != null) {
      MutableIntMap nodeSelection = Defaults.newMap();
      for (NodeIterator nc = graph.nodes(); nc.hasNext();) {
        Node n = nc.current();
        nodeSelection.put(n, sanSelection.getBool(n) && state.selectionOf(n).size() > 0);
        nc.next();
      }
      selection = nodeSelection;
    } else {
      selection = sanSelection;
    }
    return selection;
  }

  protected Insets2 getItemStyle(Graph graph, Node n) {
    final ShapeHandle shape = graph.getNodeRealizer(n).getShapeHandle();
    return shape == null ? null : shape.getModelStyle();
  }

  public void restoreSelection() {
    if (state == null) {
      return;
    }
    // Each key is reset to its saved value or removed. The fields are then cleared, so a later
    // restore without a new save removes all three keys.
    if (savedNodeSelection == null) {
      graph.removeProperty(Keys.NODE_SELECTION);
    } else {
      graph.setProperty(Keys.NODE_SELECTION, savedNodeSelection);
    }
    if (savedPortSelection == null) {
      graph.removeProperty(Keys.PORT_SELECTION);
    } else {
      graph.setProperty(Keys.PORT_SELECTION, savedPortSelection);
    }
    if (savedEdgeSelection == null) {
      graph.removeProperty(Keys.EDGE_SELECTION);
    } else {
      graph.setProperty(Keys.EDGE_SELECTION, savedEdgeSelection);
    }
    savedNodeSelection = null;
    savedEdgeSelection = null;
    savedPortSelection = null;
  }

  public void begin() {
    if (state == null) {
      return;
    }
    updateVisited(true);
  }

  public void installModelListener() {
    if (state == null) {
      return;
    }
    this.savedLabelSelection = graph.getProperty(Keys.MODEL_LISTENER);
    graph.setProperty(Keys.MODEL_LISTENER, new SelectionStateListener(this));
  }

  public void installGroupListener() {
    if (state == null) {
      return;
    }
    this.savedGroupSelection = graph.getProperty(Keys.GROUP_LISTENER);
    graph.setProperty(Keys.GROUP_LISTENER, new GraphChangeListener(graph));
  }

  public void refreshItems() {
    if (state != null) {
      // With a state, only selected nodes still contained in the graph are visited. Clean shapes
      // are left alone.
      for (Iterator it = state.selectedNodeIterator();it.hasNext();) {
        final Node n = (Node) it.next();
        if (graph.containsNode(n)) {
          ShapeHandle shape = graph.getNodeRealizer(n).getShapeHandle();
          if (shape != null && shape.isDirty()) {
            // The pair ends with setLocked(true), so each dirty shape is left locked.
            shape.setLocked(false);
            shape.setLocked(true);
          }
        }
      }
      return;
    }
    // without a model state all nodes are refreshed
    for (NodeIterator nc = graph.nodes(); nc.hasNext();) {
      final Node n = nc.current();
      ShapeHandle shape = graph.getNodeRealizer(n).getShapeHandle();
      if (shape != null && shape.isDirty()) {
        shape.setLocked(false);
        shape.setLocked(true);
      }
      nc.next();
    }
  }

  public void uninstallModelListener() {
    if (state == null) {
      return;
    }
    if (savedLabelSelection != null) {
      graph.setProperty(Keys.MODEL_LISTENER, savedLabelSelection);
    } else {
      graph.removeProperty(Keys.MODEL_LISTENER);
    }
  }

  public void uninstallGroupListener() {
    if (state == null) {
      return;
    }
    if (savedGroupSelection != null) {
      graph.setProperty(Keys.GROUP_LISTENER, savedGroupSelection);
    } else {
      graph.removeProperty(Keys.GROUP_LISTENER);
    }
  }

  public void end() {
    if (state == null) {
      return;
    }
    updateVisited(false);
  }

  public void finish() {
    if (state == null) {
      return;
    }
    // Shapes are relocked first; then the model listener, the selection and the group listener are
    // restored, in that order.
    end();
    uninstallModelListener();
    restoreSelection();
    uninstallGroupListener();
  }


  public void prepare() {
    if (state == null) {
      return;
    }
    refreshItems();
    saveSelection();
    installModelListener();
    begin();
    installGroupListener();
  }

  /**
   * true records nodes with clean shapes in a fresh map and unlocks dirty shapes. false locks
   * every shape whose node was not recorded, which includes nodes added since, then drops the map.
   * Ending without a start returns early, so a repeated end() does nothing. Nodes without a shape
   * are skipped.
   */
  private void updateVisited(boolean b) {
    if (b) {
      visitedMap = new HashMap();
    }
    else if (visitedMap == null) {
      return;

    }
    for (NodeIterator nc = graph.nodes(); nc.hasNext();) {
      Node n = nc.current();
      final ShapeHandle shape = graph.getNodeRealizer(n).getShapeHandle();
      if (shape != null) {
        if (b) {
          if (shape.isDirty()) {
            shape.setLocked(false);
          } else {
            visitedMap.put(n, Boolean.TRUE);
          }
        } else if (visitedMap.get(n) != Boolean.TRUE) {
          shape.setLocked(true);
        }
      }
      nc.next();
    }
    // free data
    if (!b) visitedMap = null;
  }

  static Graph graphOf(EditorContext ec) { return ec.graph; }
}
