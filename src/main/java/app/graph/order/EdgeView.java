package app.graph.order;

import java.util.Collection;

import app.graph.Edge;
import app.layout.PortInfo;

/**
 * A spec of an edge seen through the spec view; it shows no ports or edges unless a subclass
 * passes them on.
 */
abstract class EdgeView implements EdgeSpec
{
  protected final EdgeSpec view;
  private final Edge edge;

  EdgeView(Edge edge, EdgeSpec view)
  {
    this.edge = edge;
    this.view = view;
  }

  public Edge getEdge()
  {
    return edge;
  }

  public PortInfo getFirstPort()
  {
    return null;
  }

  public PortInfo getSecondPort()
  {
    return null;
  }

  public Collection getFirstEdges()
  {
    return null;
  }

  public Collection getSecondEdges()
  {
    return null;
  }

  public Object getStart()
  {
    return null;
  }

  public Object getEnd()
  {
    return null;
  }

  public Object getFinish()
  {
    return null;
  }

  public Object getData()
  {
    return view.getData();
  }

  public boolean isReversed()
  {
    return view.isReversed();
  }

  public boolean isFlippedByDefault()
  {
    return view.isFlippedByDefault();
  }
}
