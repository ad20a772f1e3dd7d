package app.table;

import app.graph.Edge2;

class ViewContext extends SearchBase
{
  private final Edge2 root;


  ViewContext(Graph graph, app.graph.view.GraphModel g, int flags)
  {
    super(graph,g,flags);

    root = g.getRootNode(graph);
  }

  
  /**
   * Queues a ViewInitializer for this context; it does not run here.
   */
  void scheduleTask()
  {
    pending.add(new ViewInitializer(this,null));
  }

 
  static Edge2 rootOf(ViewContext vc) { return vc.root; }

  void visit(Edge2 node) { addNodeItemsReversed(node); }

  void visitEdge(app.graph.Edge edge) { addEdgeItemsReversed(edge); }
}
