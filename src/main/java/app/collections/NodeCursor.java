package app.collections;

import app.graph.Edge2;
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
   * The collection must hold only Edge2 values for this cast to succeed.
   */
  public Edge2 node()
  {
    return (Edge2)getValue();
  }

  public Edge2 current()
  {
    return node();
  }
}
