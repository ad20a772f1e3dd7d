package app.graph.order;

import app.layout.LayoutGraph;

/**
 * Owner of pending edge reattachments: the graph whose edges they move.
 */
class EdgeRouter
{
  final LayoutGraph graph;

  EdgeRouter(LayoutGraph graph)
  {
    this.graph = graph;
  }
}
