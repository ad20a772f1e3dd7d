package app.graph.order;

import java.util.Comparator;

import app.graph.Node;
import app.collections.SortUtil;

/**
 * A comparator that sorts items by the weights the table assigns to them.
 */
class NodeKeyComparator implements Comparator
{
  private final NodeWeightTable table;

  NodeKeyComparator(NodeWeightTable table)
  {
    this.table = table;
  }

  /**
   * Both arguments must be Node, or the cast throws ClassCastException; weights are looked up on
   * every call.
   */
  public int compare(Object o1, Object o2)
  {
    return SortUtil.compare(NodeWeightTable.weights(table).getWeight((Node) o1),
        NodeWeightTable.weights(table).getWeight((Node) o2));
  }
}
