/*
 * Declares one callback that returns a byte computed from an edge style, a bend list, a path and
 * two points.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public interface ComponentType6 {
   byte computeSnap(EdgeStyle component, BendList token, GeneralPath edge, Point2D shape, Point2D bounds);
}
