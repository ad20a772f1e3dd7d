package app.layout.penalty;

import java.awt.geom.Rectangle2D;

/**
 * A piece of a horizontal or vertical line: the extent from..to along the line, which lies at the
 * given position across it.
 */
public class Interval {
  private final double from;
  private final double to;
  private final double position;
  private final boolean horizontal;

  public Interval(double from, double to, double position, boolean horizontal) {
    this.from = from;
    this.to = to;
    this.position = position;
    this.horizontal = horizontal;
  }

  public double getLength() {
    return to - from;
  }

  public double getPosition() {
    return position;
  }

  public boolean isHorizontal() {
    return horizontal;
  }

  /**
   * Returns whether the extents of both intervals share more than a point.
   */
  public boolean crosses(Interval other) {
    return from < other.to && other.from < to;
  }

  /**
   * Returns whether the extents of both intervals share a point, or lie at most eps apart.
   */
  public boolean overlaps(Interval other, double eps) {
    return from <= other.to + eps && other.from <= to + eps;
  }

  Rectangle2D box() {
    return horizontal ? new Rectangle2D.Double(from, position, to - from, 0)
        : new Rectangle2D.Double(position, from, 0, to - from);
  }

  public String toString() {
    return (horizontal ? "H[" : "V[") + from + ".." + to + " at " + position + "]";
  }
}
