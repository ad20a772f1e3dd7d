package app.layout.penalty;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Tells which parts of a cell a route can reach while it keeps the minimal distance to the
 * segments of other edges that pass the cell.
 */
public class CellConnectivity {
  private final List segments;
  private final double distance;

  public CellConnectivity(List segments, double distance) {
    this.segments = segments;
    this.distance = distance;
  }

  /**
   * Returns for each interval whether the route can get from it to each of the path intervals.
   */
  public boolean[] reachable(Interval[] intervals, List paths) {
    boolean[] result = new boolean[intervals.length];
    for (int i = 0; i < intervals.length; i++) {
      result[i] = true;
      for (int j = 0; j < paths.size() && result[i]; j++) {
        result[i] = isClear(intervals[i].box().createUnion(((Interval) paths.get(j)).box()));
      }
    }
    return result;
  }

  /**
   * Returns for each interval whether it is marked or keeps the distance itself. The marks may be
   * null.
   */
  public boolean[] reachableUnmarked(Interval[] intervals, boolean[] marked) {
    boolean[] result = new boolean[intervals.length];
    for (int i = 0; i < intervals.length; i++) {
      result[i] = marked != null && marked[i] || isClear(intervals[i].box());
    }
    return result;
  }

  private boolean isClear(Rectangle2D area) {
    for (int i = 0; i < segments.size(); i++) {
      Rectangle2D s = ((Interval) segments.get(i)).box();
      double dx = Math.max(0, Math.max(s.getMinX() - area.getMaxX(), area.getMinX() - s.getMaxX()));
      double dy = Math.max(0, Math.max(s.getMinY() - area.getMaxY(), area.getMinY() - s.getMaxY()));
      if (Math.hypot(dx, dy) < distance) return false;
    }
    return true;
  }
}
