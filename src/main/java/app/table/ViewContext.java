package app.table;

import app.graph.Edge2;

class ViewContext extends SearchBase
{
  private final Edge2 root;


  ViewContext(Graph graph, app.graph.view.GraphModel g, int flags)
  {
    super(graph,g,flags);

    root = Interaction.createRoot(graph);
  }

  
  /**
   * Queues a ViewInitializer for this context; it does not run here.
   */
  void scheduleTask()
  {
    pending.add(new ViewInitializer(this,null));
  }

 
  static Edge2 rootOf(ViewContext vc) { return vc.root; }
}
