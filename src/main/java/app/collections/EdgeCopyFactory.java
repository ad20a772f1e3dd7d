package app.collections;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.MutableIntMap;
import app.graph.GraphElement;

/**
 * Decorator GraphSpec to copy edge data from a source
 * graph to a target graph, i.e. clones.
 */
public class EdgeCopyFactory extends KeyedFactory
{
  /**
   * Creates a new EdgeCopyFactory instance.
   *
   * @param fac a <code>GraphSpec</code> value
   * @param key a <code>Object</code> value
   */
  public EdgeCopyFactory( GraphSpec fac, Object key )
  {
    super( fac, key );
  }

  protected MutableIntMap createMap( GraphElement target )
  {
    return target.createEdgeMap(  );
  }

  protected void afterEdgeCopy( Edge src, Edge target )
  {
    super.afterEdgeCopy( src, target );

    // Nothing is copied when the source graph has no data under key. A null value is still written
    // to the target.
    DataMap sourceMap = src.graph().getData( key );

    if( sourceMap != null )
    {
      Object sourceEdgeData = sourceMap.get( src );

      mapFor( target.graph(  ) ).set( target,
        transformEdge( key, src, target, sourceEdgeData ) );
    }
  }

  /**
   * Returns the same object, so both graphs share it. Override to copy or convert the value.
   */
  protected Object transformEdge( Object key, Edge src, Edge target,
    Object value )
  {
    return value;
  }
}
