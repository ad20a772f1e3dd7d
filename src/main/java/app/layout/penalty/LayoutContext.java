package app.layout.penalty;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.MutableIntMap;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;
import app.collections.Defaults;

/**
 * Shared data of a routing run: the graph, its grouping, the configuration
 * and lazily created routing information for each edge.
 */
public class LayoutContext {
  private final RouterConfig config;
  private final LayoutGraph graph;
  private final Grouping nodeLayers;
  private MutableIntMap nodeInfos;
  private long startTime;

  /**
   * Instantiates a new context with the given settings.
   */
  public LayoutContext(
          LayoutGraph governingGraph, Grouping layerConstraints, RouterConfig config) {
    graph = governingGraph;
    this.nodeLayers = layerConstraints;
    this.config = config;
  }

  /**
   * Returns the graph for this context.
   */
  public LayoutGraph getGraph() {
    return graph;
  }

  /**
   * Returns the grouping information of the graph.
   */
  public Grouping getLayers() {
    return nodeLayers;
  }

  /**
   * Returns the configuration for this context.
   */
  public RouterConfig getConfig() {
    return config;
  }

  void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  /**
   * Returns the time left until the configured maximum duration is reached,
   * never less than 0.
   */
  public long getRemainingTime() {
    long time = System.currentTimeMillis() - startTime;
    // Example: a maximum of 1000 ms with 1200 ms elapsed returns 0, not -200. If setStartTime was
    // never called, elapsed is counted from 0.
    return Math.max(0, config.getMaximumDuration() - time);
  }

  EdgeRoutingInfo getNodeInfo(Edge edge) {
    return (EdgeRoutingInfo) buildNodeInfos()
        .get(edge);
  }

  /**
   * Creates the routing information for all edges on first use.
   */
  private MutableIntMap buildNodeInfos() {
    // Built once on first access, so the map covers only the edges present at that time.
    if (nodeInfos == null) {
      nodeInfos = Defaults.createEdgeMap();
      EdgeCursor cursor = graph.edges();
      while (cursor.ok()) {
        Edge edge = cursor.edge();
        nodeInfos.set(edge, new EdgeRoutingInfo(edge));
        cursor.next();
      }
    }
    return nodeInfos;
  }
}
