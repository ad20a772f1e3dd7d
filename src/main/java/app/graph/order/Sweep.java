package app.graph.order;

import app.layout.LayoutGraph;

/**
 * Merges the layers that a phase built for one part of a graph into the layers of the whole.
 */
public interface Sweep
{
  public void merge(LayoutGraph graph, LayoutContext context, Layer from, Layer into);
}
