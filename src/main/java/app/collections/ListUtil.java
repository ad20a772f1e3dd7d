package app.collections;

import app.graph.ItemCursor;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Bridges between cursors and java.util collections.
 */
public final class ListUtil
{
  private ListUtil()
  {
  }

  /** Iterator over what the cursor has left; it moves the cursor. */
  public static Iterator toIterator( final ItemCursor cursor )
  {
    return new Iterator()
    {
      public boolean hasNext()
      {
        return cursor.ok();
      }

      public Object next()
      {
        if( !cursor.ok() )
        {
          throw new NoSuchElementException();
        }
        Object o = cursor.current();
        cursor.next();
        return o;
      }
    };
  }

  /** Node cursor over a collection of nodes. */
  public static app.graph.NodeIterator toNodeList( Collection c )
  {
    return new NodeCursor( c );
  }

  public static app.graph.NodeIterator toList( Collection c )
  {
    return toNodeList( c );
  }

  /** Edge cursor over a collection of edges. */
  public static app.graph.EdgeCursor toEdgeList( Collection c )
  {
    return new EdgeCursor( c );
  }

  public static app.graph.EdgeCursor toCollection( Collection c )
  {
    return toEdgeList( c );
  }
}
