package layout.hierarchy.ordering;

import app.collections.AbstractDataMap;
import app.graph.Edge2;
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
    Edge2 node = (Edge2) key;
    return -0.5D * ((LayoutGraph) node.graph()).getHeight(node);
  }

}
