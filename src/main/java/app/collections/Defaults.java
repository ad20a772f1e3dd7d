package app.collections;

import app.graph.Edge;
import app.graph.Node;
import app.graph.MutableIntMap;

import java.util.HashMap;

/**
 * Factory of data maps.
 */
public final class Defaults
{
  private Defaults()
  {
  }

  /** A map that holds any value for any key. */
  public static MutableIntMap newMap()
  {
    return new Table();
  }

  public static MutableIntMap valueMap()
  {
    return newMap();
  }

  public static MutableIntMap get()
  {
    return newMap();
  }

  public static MutableIntMap createEdgeMap()
  {
    return newMap();
  }

  /** A map of int values for nodes or edges, held by their index(); starts with the given values. */
  public static MutableIntMap intMap( int[] values )
  {
    double[] d = new double[ values.length ];
    for( int i = 0; i < d.length; i++ )
    {
      d[ i ] = values[ i ];
    }
    return new Indexed( d, true );
  }

  /** A map of double values for nodes or edges, held by their index(). */
  public static MutableIntMap fromDoubles( double[] values )
  {
    return new Indexed( values, false );
  }

  static final class Table extends HashMap implements MutableIntMap
  {
    public void set( Object key, Object value )
    {
      put( key, value );
    }

    public void setInt( Object key, int value )
    {
      put( key, Integer.valueOf( value ) );
    }

    public void setDouble( Object key, double value )
    {
      put( key, Double.valueOf( value ) );
    }

    public void setBool( Object key, boolean value )
    {
      put( key, Boolean.valueOf( value ) );
    }

    public int getInt( Object key )
    {
      Object v = get( key );
      return v == null ? 0 : ( (Number) v ).intValue();
    }

    public double getDouble( Object key )
    {
      Object v = get( key );
      return v == null ? 0 : ( (Number) v ).doubleValue();
    }

    public boolean getBool( Object key )
    {
      Object v = get( key );
      return v != null && ( (Boolean) v ).booleanValue();
    }
  }

  static final class Indexed implements MutableIntMap
  {
    private final double[] values;
    private final boolean ints;

    Indexed( double[] values, boolean ints )
    {
      this.values = values;
      this.ints = ints;
    }

    private static int index( Object key )
    {
      return key instanceof Edge ? ( (Edge) key ).index() : ( (Node) key ).index();
    }

    public Object get( Object key )
    {
      double v = values[ index( key ) ];
      return ints ? (Object) Integer.valueOf( (int) v ) : Double.valueOf( v );
    }

    public int getInt( Object key )
    {
      return (int) values[ index( key ) ];
    }

    public double getDouble( Object key )
    {
      return values[ index( key ) ];
    }

    public boolean getBool( Object key )
    {
      return values[ index( key ) ] != 0;
    }

    public void set( Object key, Object value )
    {
      values[ index( key ) ] = ( (Number) value ).doubleValue();
    }

    public void setInt( Object key, int value )
    {
      values[ index( key ) ] = value;
    }

    public void setDouble( Object key, double value )
    {
      values[ index( key ) ] = ints ? (int) value : value;
    }

    public void setBool( Object key, boolean value )
    {
      values[ index( key ) ] = value ? 1 : 0;
    }
  }
}
