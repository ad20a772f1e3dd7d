/*
 * Search whose first step is a NodeSearchStep, pushed when SearchBase.initBuffer calls
 * scheduleTask.
 */
package app.table;

import app.graph.view.GraphModel;

class NodeSearch extends SearchBase
{
  NodeSearch(final Graph graph, final GraphModel layout, final int direction)
  {
    super(graph, layout, direction);
  }

  void scheduleTask()
  {
    pending.add(new NodeSearchStep(this));
  }
}
