package layout.hierarchy.ordering;

import app.collections.AbstractDataMap;
import app.graph.Node;
import app.layout.LayoutGraph;

/**
 * Computes the negated half of the width of a node.
 */
public final class NegativeHalfWidthFunction extends AbstractDataMap
{

  /**
   * Returns the negated half the width of the node.
   */
  public double getDouble(Object key)
  {
    // The key must be a Node in a Graph; width 40 yields -20.
    Node node = (Node) key;
    return -0.5D * ((LayoutGraph) node.graph()).getWidth(node);
  }

}
