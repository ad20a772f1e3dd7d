package layout.hierarchy.ordering;

import app.collections.AbstractDataMap;
import app.graph.Node;
import app.layout.LayoutGraph;

/**
 * Computes half of the width of a node.
 */
public final class HalfWidthFunction extends AbstractDataMap
{
  /**
   * Returns half the width of the node.
   */
  public double getDouble(Object key)
  {
    // The key must be a Node in a Graph; width 40 yields 20.
    Node node = (Node) key;
    return 0.5D * ((LayoutGraph) node.graph()).getWidth(node);
  }

}
