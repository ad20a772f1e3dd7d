package app.collections;

/**
 * Read access to the coordinates of a point.
 */
public interface PointView
{
  double getX();

  double getY();
}
