/*
 * Search context rooted at the folder node the model reports for the graph. It queues a
 * ViewInitializer and visits nodes and edges in reversed item order.
 */
package app.table;

import app.graph.Node;

class ViewContext extends SearchBase
{
  private final Node root;


  ViewContext(Graph graph, app.graph.view.GraphModel g, int flags)
  {
    super(graph,g,flags);

    root = g.getFolderNode(graph);
  }

  
  void scheduleTask()
  {
    pending.add(new ViewInitializer(this,null));
  }

 
  static Node rootOf(ViewContext vc) { return vc.root; }

  void visit(Node node) { addNodeItemsReversed(node); }

  void visitEdge(app.graph.Edge edge) { addEdgeItemsReversed(edge); }
}
