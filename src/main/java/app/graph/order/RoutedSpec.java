package app.graph.order;

import java.util.Collection;

import app.graph.Edge;
import app.layout.PortInfo;

/**
 * Spec with given ports and edge groups at both ends; a reversed spec starts at the edge's target.
 */
class RoutedSpec implements EdgeSpec
{
  private final Edge edge;
  private final Object data;
  private final PortInfo firstPort;
  private final PortInfo secondPort;
  private final Collection firstEdges;
  private final Collection secondEdges;
  private boolean reversed;
  private boolean flippedByDefault;

  RoutedSpec(Edge edge, Object data, PortInfo firstPort, Collection firstEdges, PortInfo secondPort, Collection secondEdges)
  {
    this.edge = edge;
    this.data = data;
    this.firstPort = firstPort;
    this.firstEdges = firstEdges;
    this.secondPort = secondPort;
    this.secondEdges = secondEdges;
  }

  public PortInfo getFirstPort()
  {
    return firstPort;
  }

  public PortInfo getSecondPort()
  {
    return secondPort;
  }

  public Collection getFirstEdges()
  {
    return firstEdges;
  }

  public Collection getSecondEdges()
  {
    return secondEdges;
  }

  public Object getStart()
  {
    return reversed ? edge.target() : edge.source();
  }

  public Object getEnd()
  {
    return reversed ? edge.source() : edge.target();
  }

  public Object getFinish()
  {
    return getEnd();
  }

  public Object getData()
  {
    return data;
  }

  public boolean isReversed()
  {
    return reversed;
  }

  public void setReversed(boolean reversed)
  {
    this.reversed = reversed;
  }

  public boolean isFlippedByDefault()
  {
    return flippedByDefault;
  }

  public void setFlippedByDefault(boolean flipped)
  {
    this.flippedByDefault = flipped;
  }
}
