package app.table;

import app.geom.Size;

/**
 * Simple minimum and maximum sizes.
 */
public class DoubleBounds implements SizeProvider {

  /**
   * Sizes are stored as given. Null, or a min larger than max, is accepted.
   */
  private Size min, max;

  /**
   * Creates a new DoubleBounds instance with <code>{0,0}</code> for the
   * lower bound and <code>{Double.MAX_VALUE, Double.MAX_VALUE}</code> for the
   * upper bound.
   */
  public DoubleBounds() {
    // Double.MAX_VALUE leaves the size effectively unbounded above.
    this(0.0, 0.0, Double.MAX_VALUE, Double.MAX_VALUE);
  }

  /**
   * Creates a new DoubleBounds instance and sets the bounds to the given values.
   */
  public DoubleBounds(double minX, double minY, double maxX, double maxY) {
    this(new Size(minX, minY), new Size(maxX, maxY));
  }

  /**
   * Creates a new DoubleBounds instance and sets the bounds to the given values.
   */
  public DoubleBounds(Size min, Size max) {
    this.min = min;
    this.max = max;
  }

  /**
   * Sets the lower bound.
   */
  public void setMin(Size min) {
    this.min = min;
  }

  /**
   * Returns the lower bound.
   */
  public Size getMin() {
    return min;
  }

  /**
   * Sets the upper bound.
   */
  public void setMax(Size max) {
    this.max = max;
  }

  /**
   * Returns the upper bound.
   */
  public Size getMax() {
    return max;
  }

  public Size getMinSize() {
    return getMin();
  }

  public Size getMaxSize() {
    return getMax();
  }
}
