package app.collections;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.graph.GraphElement;

/**
 * Decorator GraphSpec to copy arbitrary data from a source
 * graph to a target graph, i.e. clones.
 */
public class CopyFactory extends KeyedFactory
{
  /**
   * Creates a new CopyFactory instance.
   *
   * @param fac a <code>GraphSpec</code> value
   * @param key a <code>Object</code> value
   */
  public CopyFactory( GraphSpec fac, Object key )
  {
    super( fac, key );
  }

  protected MutableIntMap createMap( GraphElement target )
  {
    // Unlike EdgeCopyFactory, this one map receives both node and edge values.
    return Defaults.newMap();
  }

  protected void afterNodeCopy( Node src, Node target )
  {
    super.afterNodeCopy( src, target );

    DataMap sourceMap = src.graph().getData( key );

    if( sourceMap != null )
    {
      Object newValue = transformNode( key, src, target,
          sourceMap.get( src ));

      // Null results are not written, so the target gets no entry for that node.
      if (newValue != null) mapFor( target.graph(  ) ).set( target,
        newValue );
    }
  }

  protected void afterEdgeCopy( Edge src, Edge target )
  {
    super.afterEdgeCopy( src, target );

    DataMap sourceMap = src.graph().getData( key );

    if( sourceMap != null )
    {
      Object sourceEdgeData = sourceMap.get( src );

      Object newValue =
        transformEdge( key, src, target, sourceEdgeData );

      // The same null skip as for nodes, applied to edges.
      if (newValue != null) mapFor( target.graph(  ) ).set( target,
        newValue );
    }
  }

  /**
   * Identity by default, so node values are shared by reference with the source graph.
   */
  protected Object transformNode( Object key, Node src, Node target,
    Object value )
  {
    return value;
  }

  protected Object transformEdge( Object key, Edge src, Edge target,
    Object value )
  {
    return value;
  }
}
