package app.collections;

import app.graph.Edge;
import app.graph.EdgeIterator;

import java.util.Collection;

/**
 * Edge cursor implementation backed by a collection that supports
 * iteration.
 */

final class EdgeCursor extends IteratorCursor implements EdgeIterator
{
  EdgeCursor( Collection coll )
  {
    super( coll );
  }

  /**
   * Throws ClassCastException if the collection holds anything other than Edge.
   */
  public Edge edge()
  {
    return (Edge)getValue(  );
  }

  public Edge current()
  {
    return edge();
  }
}
