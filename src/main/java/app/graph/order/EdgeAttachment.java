/*
 * Moves one end of an edge from target onto source. The attach step checks that the edge touches
 * target. It reinserts source into the router's graph if it is absent and places source at
 * target's coordinates. It then rewires whichever edge end equals target.
 */
package app.graph.order;

import app.graph.Edge;
import app.graph.Node;

/**
 * Pending reattachment of one end of an edge to another node.
 */
class EdgeAttachment
{
  final Edge edge;
  final Node source;
  final Node target;

  private final EdgeRouter router;

  EdgeAttachment(EdgeRouter router, Edge edge, Node a, Node b)
  {
    this.router = router;
    this.edge = edge;
    this.source = a;
    this.target = b;
  }

  private void attachEdge()
  {
    // Precondition: target must be one of the edge's ends, otherwise a RuntimeException.
    if(edge.source() != this.target && edge.target() != this.target)
    {
      throw new RuntimeException("Edge should contain endpoint " + target);
    }
    boolean out;
    if(!router.graph.contains(source))
    {
      router.graph.reinsertNode(source);
    }
    router.graph.setX(source, router.graph.getX(this.target));
    router.graph.setY(source, router.graph.getY(this.target));
    // For a self-loop on target this is true, so only the source end is moved.
    out = edge.source() == target;
    if(out)
    {
      router.graph.changeEdge(edge, source, edge.target());
    }
    else
    {
      router.graph.changeEdge(edge, edge.source(), source);
    }
  }

  static void attach(EdgeAttachment edgeAttachment)
  {
    edgeAttachment.attachEdge();
  }
}
