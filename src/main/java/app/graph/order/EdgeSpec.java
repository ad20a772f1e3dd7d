package app.graph.order;

import java.util.Collection;

import app.layout.PortInfo;

/**
 * How an edge is routed in the layers: the port and the grouped edges at its first and second
 * end, and the nodes it starts and ends at.
 */
public interface EdgeSpec
{
  public PortInfo getFirstPort();

  public PortInfo getSecondPort();

  public Collection getFirstEdges();

  public Collection getSecondEdges();

  public Object getStart();

  public Object getEnd();

  public Object getFinish();

  public Object getData();

  public boolean isReversed();

  public boolean isFlippedByDefault();
}
