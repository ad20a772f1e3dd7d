package app.layout.penalty;

import app.graph.Edge;
import app.graph.EdgeCursor;

/**
 * The state of a routing run while one edge is routed: the edge and its settings, the ports it
 * connects and the results of the run.
 */
public class RoutingState {
  private final Edge edge;
  private final NodeInfo info;
  private final Port source;
  private final Port target;
  private final RoutingModel results;

  public RoutingState(Edge edge, NodeInfo info, Port source, Port target, RoutingModel results) {
    this.edge = edge;
    this.info = info;
    this.source = source;
    this.target = target;
    this.results = results;
  }

  public Edge getEdge() {
    return edge;
  }

  /**
   * Returns the edge, whose source and target are the end nodes of the route.
   */
  public Edge getEndNodes() {
    return edge;
  }

  public NodeInfo getInfo() {
    return info;
  }

  public Port getSource() {
    return source;
  }

  public Port getTarget() {
    return target;
  }

  /**
   * Returns the edges of the graph that is routed.
   */
  public EdgeCursor edges() {
    return edge.getGraph().edges();
  }

  public RoutingModel getSearchResults() {
    return results;
  }
}
