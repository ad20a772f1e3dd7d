package app.graph.order;

import app.graph.NodeList;

/**
 * Entry of an ArrayLayer; index is its position there, -1 once removed.
 */
final class LayerEntry implements LayerItem
{
  final ArrayLayer layer;
  final byte type;
  int index;
  private final NodeList nodes = new NodeList();

  LayerEntry(ArrayLayer layer, byte type, int index)
  {
    this.layer = layer;
    this.type = type;
    this.index = index;
  }

  public NodeList getNodes()
  {
    return nodes;
  }
}
