package app.layout.penalty;

import app.graph.Edge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The results of a routing run: the search states of each edge and the segments and bends that
 * are applied to it.
 */
public class RoutingModel {
  private final Map states = new HashMap();
  private final List parts = new ArrayList();

  /**
   * Returns the search states of the edge, an empty list at first.
   */
  public StateList getStateList(Edge edge) {
    return (StateList) states.computeIfAbsent(edge, e -> new StateList());
  }

  void add(Object part) {
    parts.add(part);
  }
}
