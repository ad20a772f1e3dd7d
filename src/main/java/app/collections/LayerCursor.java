package app.collections;

import app.graph.DataMap;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import layout.collections.NodeMarks;

import java.util.Objects;

/**
 * Shows one partition of the nodes of a graph at a time, by hiding the others.
 */
public class LayerCursor extends NodeMarks
{
  private final DataMap partition;

  public LayerCursor( GraphElement graph, DataMap partition )
  {
    super( graph );
    this.partition = partition;
  }

  /** Restores the graph, then hides every node whose partition value is not the given one. */
  public void showPartition( Object value )
  {
    restoreAll();
    for( NodeIterator c = graph.nodes(); c.ok(); c.next() )
    {
      Node v = c.node();
      if( !Objects.equals( partition.get( v ), value ) )
      {
        hideNode( v );
      }
    }
  }

  public void restore()
  {
    restoreAll();
  }
}
