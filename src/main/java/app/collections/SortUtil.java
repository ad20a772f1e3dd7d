package app.collections;

import app.graph.DataMap;
import app.graph.Edge;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Comparison and sorting helpers.
 */
public final class SortUtil
{
  private SortUtil()
  {
  }

  public static int compare( double a, double b )
  {
    return a < b ? -1 : a > b ? 1 : 0;
  }

  public static int compareInts( int a, int b )
  {
    return a < b ? -1 : a > b ? 1 : 0;
  }

  /** Natural order of Comparable values. */
  public static Comparator defaultComparator()
  {
    return ( a, b ) -> ( (Comparable) a ).compareTo( b );
  }

  /** Orders keys by their int value in the map. */
  public static Comparator comparatorFor( final DataMap map )
  {
    return ( a, b ) -> compareInts( map.getInt( a ), map.getInt( b ) );
  }

  /** Orders edges by the int value of their target nodes in the map. */
  public static Comparator edgeComparatorFor( final DataMap map )
  {
    return ( a, b ) -> compareInts( map.getInt( ( (Edge) a ).target() ), map.getInt( ( (Edge) b ).target() ) );
  }

  public static void sort( Object[] a, Comparator c )
  {
    Arrays.sort( a, c );
  }

  public static void sort( List l, Comparator c )
  {
    Collections.sort( l, c );
  }

  /** Sorts a[from] to a[to - 1]. */
  public static void sortRange( Object[] a, int from, int to, Comparator c )
  {
    Arrays.sort( a, from, to, c );
  }
}
