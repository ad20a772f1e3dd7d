package app.table;

import app.geom.Palette;
import java.awt.geom.Point2D;

class PathRule extends PathRuleBase {

    PathRule(double range, Paintable handler) {
        super(range, handler);
    }

    /**
     * Always keeps the current byte regardless of rule or point.
     */
    public byte chooseByte(Palette rule, Point2D.Double point, byte current) {
        return current;
    }

    /**
     * This rule never allows a split.
     */
    public boolean canSplit(Palette rule0, Palette rule1, byte state) {
        return false;
    }
}
