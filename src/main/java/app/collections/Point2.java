package app.collections;

import app.geom.Point;

import java.awt.geom.Point2D;

/**
 * Class representing a two-dimensional point.
 */
public class Point2 implements Scalar
{
  private double x;

  private double y;

  /**
   * Protected, so instances come from the factory methods or from subclasses.
   */
  protected Point2( double x, double y )
  {
    this.x = x;
    this.y = y;
  }

  public double getX()
  {
    return x;
  }

  public void setX( double val )
  {
    this.x = val;
  }

  public double getY()
  {
    return y;
  }

  public void setY( double val )
  {
    this.y = val;
  }

  public static Point2 of( double x, double y )
  {
    return new Point2( x, y );
  }

  /**
   * Create a Point2 from an array of doubles.
   * @param values values
   * @return created Point2
   */
  public static Point2 fromArray( double[] values )
  {
    // Reads only the first two values. A shorter array throws ArrayIndexOutOfBoundsException;
    // extra values are ignored.
    return new Point2( values[ 0 ], values[ 1 ] );
  }

  /**
   * Create a Point2 from a sample.
   * @param samp sample of values
   * @return created Point2
   */
  public static Point2 fromSample( Point samp )
  {
    return new Point2( samp.x, samp.y );
  }

  /**
   * Have a Point2 clone this Point2D.
   * @param point point to copy
   * @return copy of point data
   */
  public static Point2 fromPoint( Point2D point )
  {
    // Copies the coordinates, so later changes to point do not reach the Point2.
    return new Point2( point.getX(), point.getY() );
  }

  /**
   * Return a zero point.
   * @return directed at origin
   */
  public static Point2 origin()
  {
    // A new instance per call, so setting x or y on it affects no other origin.
    return new Point2( 0, 0 );
  }

  /**
   * Convert a Point2D to a PointView.
   * @param point point to convert
   * @return converted view
   */
  public static PointView toPointView( Point2D point )
  {
    return new AwtPointView( point );
  }

  /**
   * Convert a sample to a sample view.
   * @param sample sample to convert
   * @return converted sample view
   */
  public static PointView toSampleView( Point sample )
  {
    return new SamplePointView( sample );
  }
}
