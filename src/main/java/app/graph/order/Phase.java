package app.graph.order;

import app.layout.LayoutGraph;

/**
 * Generic interface of a single ordering phase applied to a layer of a graph.
 */
public interface Phase
{
  /**
   * Orders the entries of the given layer.
   *
   * @param graph  the graph
   * @param layers the layer to order
   * @param spec   the layout context
   */
  public void apply(LayoutGraph graph, Layer layers, LayoutContext spec);
}
