package layout.hierarchy.ordering;

import app.collections.AbstractDataMap;
import app.graph.Node;
import app.layout.LayoutGraph;

/**
 * Computes the negated half of the height of a node.
 */
public final class NegativeHalfHeightFunction extends AbstractDataMap
{
  /**
   * Returns the negated half the height of the node.
   */
  public double getDouble(Object key)
  {
    // The key must be a Node in a Graph; height 30 yields -15.
    Node node = (Node) key;
    return -0.5D * ((LayoutGraph) node.graph()).getHeight(node);
  }

}
