package app.graph.order;

import app.graph.DataMap;
import app.graph.NodeList;

/**
 * Restores the order that a previous run gave the nodes, read as ints from a map.
 */
class SourceOrdering
{
  void sort(NodeList nodes, DataMap sourceOrder)
  {
    nodes.sort(new SourceOrderComparator(this, sourceOrder));
  }
}
