package app.collections;

import app.graph.DataMap;

/**
 * Base of read-only maps that answer through some of the getters; the others throw
 * UnsupportedOperationException.
 */
public abstract class AbstractDataMap implements DataMap
{
  public Object get( Object key )
  {
    throw new UnsupportedOperationException();
  }

  public int getInt( Object key )
  {
    throw new UnsupportedOperationException();
  }

  public double getDouble( Object key )
  {
    throw new UnsupportedOperationException();
  }

  public boolean getBool( Object key )
  {
    throw new UnsupportedOperationException();
  }
}
