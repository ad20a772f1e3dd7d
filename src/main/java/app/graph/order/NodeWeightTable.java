package app.graph.order;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeList;

/**
 * Barycentre weights: the mean position of a node's predecessors, or its own position if it has
 * none.
 */
class NodeWeightTable
{
  private final DataMap positions;

  NodeWeightTable(DataMap positions)
  {
    this.positions = positions;
  }

  static NodeWeightTable weights(NodeWeightTable table)
  {
    return table;
  }

  double getWeight(Node v)
  {
    if(v.inDegree() == 0)
    {
      return positions.getDouble(v);
    }
    double sum = 0;
    for(Edge e = v.firstInEdge(); e != null; e = e.nextInEdge())
    {
      sum += positions.getDouble(e.source());
    }
    return sum / v.inDegree();
  }

  /**
   * Sorts the nodes of a layer by their weights; equal weights keep their order.
   */
  void sort(NodeList layer)
  {
    layer.sort(new NodeKeyComparator(this));
  }
}
