/*
 * Edge view that can move the wrapped spec's first end to the second end. When its own reversed
 * flag is set and the wrapped view is not reversed, the second end reports the first-end port and
 * edges, and the first end reports null. Otherwise the first end delegates and the second end is
 * null. route turns these ends into a RoutedSpec.
 */
package app.graph.order;

import java.util.Collection;

import app.graph.Edge;
import app.layout.PortInfo;

/**
 * Edge view that, when reversed, presents the first end's port and edges as the second end.
 */
class ChainedEdgeLayout extends ForwardEdgeView
{
  private final Edge edge;
  private boolean reversed;

  ChainedEdgeLayout(Edge edge, EdgeSpec spc)
  {
    super(edge, spc);
    this.edge = edge;
    // Starts with the spec's own reversed state; setReversed can change it later.
    this.setReversed(spc.isReversed());
  }

  public Edge getEdge()
  {
    return edge;
  }

  public boolean isReversed()
  {
    return reversed;
  }

  public void setReversed(boolean f)
  {
    this.reversed = f;
  }

  public PortInfo getFirstPort()
  {
    if(this.reversed && !this.view.isReversed())
    {
      return null;
    }
    else
    {
      return this.view.getFirstPort();
    }
  }

  public PortInfo getSecondPort()
  {
    if(this.reversed && !this.view.isReversed())
    {
      return this.view.getFirstPort();
    }
    else
    {
      return null;
    }
  }

  public Collection getFirstEdges()
  {
    if(this.reversed && !this.view.isReversed())
    {
      return null;
    }
    else
    {
      return this.view.getFirstEdges();
    }
  }

  public Collection getSecondEdges()
  {
    if(this.reversed && !this.view.isReversed())
    {
      return this.view.getFirstEdges();
    }
    else
    {
      return null;
    }
  }

  public EdgeSpec route(boolean final_route, PortInfo port)
  {
    // On a final route the given port replaces the first end; otherwise it becomes the second end.
    PortInfo first = final_route ? port : this.getFirstPort();
    PortInfo second = final_route ? this.getSecondPort() : port;

    RoutedSpec spc;

    // A reversed view swaps the two ends in the spec and marks the spec reversed.
    if(this.isReversed())
    {
      spc = new RoutedSpec(this.getEdge(), this.getData(), second, this.getSecondEdges(), first, this.getFirstEdges());
      spc.setReversed(true);
    }
    else
    {
      spc = new RoutedSpec(this.getEdge(), this.getData(), first, this.getFirstEdges(), second, this.getSecondEdges());
    }
    spc.setFlippedByDefault(this.isFlippedByDefault());
    return spc;
  }
}
