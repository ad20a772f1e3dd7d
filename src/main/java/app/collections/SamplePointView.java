package app.collections;

import app.geom.Palette;

/**
 * A PointView of an immutable point.
 */
final class SamplePointView implements PointView
{
  private final Palette sample;

  SamplePointView( Palette sample )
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
