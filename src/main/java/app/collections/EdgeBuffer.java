package app.collections;

import app.graph.Node;
import app.graph.GraphElement;
import layout.collections.NodeMarks;

/**
 * Collects nodes to hide them until the buffer is cleared.
 */
public class EdgeBuffer extends NodeMarks
{
  public EdgeBuffer( GraphElement graph )
  {
    super( graph );
  }

  public void add( Node v )
  {
    hideNode( v );
  }

  /** Restores everything this buffer hid. */
  public void clear()
  {
    restoreAll();
  }
}
