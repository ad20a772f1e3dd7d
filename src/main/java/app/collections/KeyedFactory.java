package app.collections;

import app.graph.MutableIntMap;
import app.graph.GraphElement;

/**
 * Yet another GraphSpec decorator subclass to make it easier to copy data
 * from source to target graph.
 */
public abstract class KeyedFactory extends DelegatingFactory
{
  protected final Object key;

  /**
   * Map for the target prepared last, so one instance serves one target at a time.
   */
  private MutableIntMap map;

  /**
   * Creates a new KeyedFactory instance.
   *
   * @param fac a <code>GraphSpec</code> value
   * @param key an <code>Object</code> value
   */
  protected KeyedFactory( GraphSpec fac, Object key )
  {
    super( fac );

    this.key = key;
  }

  protected void beforeApply( GraphElement src, GraphElement target )
  {
    super.beforeApply( src, target );

    // Reuses a map already stored under key on the target, so several copies into one graph fill
    // the same map. Data stored under key must be an MutableIntMap.
    if( target.getData( key ) != null )
    {
      map = (MutableIntMap) target.getData( key );
    }
    else
    {
      map = createMap( target );
      target.setData( key, map );
    }
  }

  protected abstract MutableIntMap createMap( GraphElement target );

  /**
   * Fallback for when beforeApply did not run, as with the four-argument apply. A map created here
   * is not stored on the target. Once map is set, the argument is ignored.
   */
  protected MutableIntMap mapFor( GraphElement target )
  {
    if( map == null )
    {
      map = createMap( target );
    }

    return map;
  }
}
