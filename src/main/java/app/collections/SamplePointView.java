package app.collections;

import app.geom.Point;

/**
 * A PointView of an immutable point.
 */
final class SamplePointView implements PointView
{
  private final Point sample;

  SamplePointView( Point sample )
  {
    this.sample = sample;
  }

  public double getX()
  {
    return sample.x;
  }

  public double getY()
  {
    return sample.y;
  }
}
