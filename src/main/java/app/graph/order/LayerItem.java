package app.graph.order;

import app.graph.NodeList;

/**
 * One entry of a layer: the nodes it holds, in order.
 */
public interface LayerItem
{
  public NodeList getNodes();
}
