/*
 * Gives every MutableIntMap accessor an empty body: setters discard their value and getters return
 * null, false, 0.0 or 0, so a subclass overrides only the accessors it needs.
 */
package app.collections;

import app.graph.MutableIntMap;

/**
 * Map implementation that carries no data.
 */
public abstract class DefaultAttributeMap implements MutableIntMap
{
  public void set( Object key, Object val )
  {
  }

  public Object get( Object key )
  {
    return null;
  }

  public void setBool( Object key, boolean val )
  {
  }

  public boolean getBool( Object key )
  {
    return false;
  }

  public void setDouble( Object key, double val )
  {
  }

  public double getDouble( Object key )
  {
    return 0.0;
  }

  public void setInt( Object key, int val )
  {
  }

  public int getInt( Object key )
  {
    return 0;
  }
}
