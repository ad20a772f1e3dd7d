/*
 * A path rule that leaves the current byte unchanged for every point and never reports that two
 * rule points can be split.
 */
package app.table;

import app.geom.Point;
import java.awt.geom.Point2D;

class PathRule extends PathRuleBase {

    PathRule(double range, Paintable handler) {
        super(range, handler);
    }

    public byte chooseByte(Point rule, Point2D.Double point, byte current) {
        return current;
    }

    public boolean canSplit(Point rule0, Point rule1, byte state) {
        return false;
    }
}
