/*
 * A Bounds shape that paints nothing and treats any point inside its rectangle as a hit on its
 * center.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

final class DefaultShape extends Bounds {
    DefaultShape() {
    }

    DefaultShape(Bounds orig) {
        super(orig);
    }

    public Bounds copyWith(Bounds orig) {
        return new DefaultShape(orig);
    }

    /**
     * A point inside the rectangle sets closest_point to the center and counts as a hit; a point
     * outside falls back to the Bounds hit test.
     */
    public boolean hitTest(double x, double y, double w, double h, Point2D closest_point) {
        if (this.contains(x, y)) {
            closest_point.setLocation(this.getCenterX(), this.getCenterY());
            return true;
        } else {
            return super.hitTest(x, y, w, h, closest_point);
        }
    }

    protected void drawShape(Graphics2D g) {
    }
}
