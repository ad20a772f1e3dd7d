/*
 * Produces a byte code for a point against an edge's outline through SegmentClassifier. With no
 * bends the plain classification is used; otherwise the strict or the loose classification is
 * used, with a fixed factor. Enabled defaults to true.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

// Classifies a path strictly or loosely, depending on the enabled state of this strategy.
public class ZoomScaleStrategy implements ComponentType6 {
  /**
   * Factor passed to both the strict and the loose classifiers; the classification without bends
   * does not use it.
   */
  private static final double DEFAULT_SCALE = 0.75;
  private boolean enabled;

  public ZoomScaleStrategy() {
    this(true);
  }

  public ZoomScaleStrategy(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean toggle) {
    this.enabled = toggle;
  }

  public byte computeSnap(EdgeStyle owner, BendList sidelist, GeneralPath outline, Point2D point, Point2D start) {
    byte code;

    if (sidelist.isEmpty()) {
      code = SegmentClassifier.classify(owner, outline, point, start);
    } else {
      if (isEnabled()) {
        code = SegmentClassifier.classifyStrict(owner, outline, point, start, DEFAULT_SCALE);
      } else {
        code = SegmentClassifier.classifyLoose(owner, outline, point, start, DEFAULT_SCALE);
      }
    }

    return code;
  }
}
