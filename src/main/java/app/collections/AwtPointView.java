package app.collections;

import java.awt.geom.Point2D;

/**
 * A PointView that reads through to a Point2D, so it shows later changes of that point.
 */
final class AwtPointView implements PointView
{
  private final Point2D point;

  AwtPointView( Point2D point )
  {
    this.point = point;
  }

  public double getX()
  {
    return point.getX();
  }

  public double getY()
  {
    return point.getY();
  }
}
