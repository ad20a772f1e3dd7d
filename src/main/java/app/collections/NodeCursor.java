package app.collections;

import app.graph.Node;
import app.graph.NodeIterator;

import java.util.Collection;

/*---------------------------------------------------------------------------
 * internal helper classes
 *---------------------------------------------------------------------------*/

final class NodeCursor extends IteratorCursor implements NodeIterator
{
  NodeCursor( Collection coll )
  {
    super( coll );
  }

  /**
   * The collection must hold only Node values for this cast to succeed.
   */
  public Node node()
  {
    return (Node)getValue();
  }

  public Node current()
  {
    return node();
  }
}
