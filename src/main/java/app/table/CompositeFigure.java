/*
 * Treats a point list of Paintable items as one figure: painting visits each item in list order
 * through a cursor, and the bounds are the union of the items' bounding rectangles.
 */
package app.table;

import app.geom.Geometry;
import app.graph.ItemCursor;
import app.graph.PointList;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class CompositeFigure extends PointList implements Paintable {
    public void paint(Graphics2D graphics) {
        boolean flag = Bounds.flag;
        ItemCursor it = cursor();
        while (it.hasCurrent()) {
            ((Paintable) it.current()).paint(graphics);
            it.next();
            if (flag) {
                break;
            }
        }
    }

    public Rectangle getBounds() {
        boolean flag = Bounds.flag;
        if (isEmpty()) {
            // An empty list yields negative width and height, meaning no area rather than a
            // zero-size box at the origin.
            return new Rectangle(0, 0, -1, -1);
        }
        ItemCursor it = cursor();
        // Rectangle.getBounds returns a new rectangle, so the union grows a copy instead of the
        // first item's bounds.
        Rectangle rect = ((Paintable) it.current()).getBounds().getBounds();
        it.next();
        while (it.hasCurrent()) {
            Rectangle bounds = ((Paintable) it.current()).getBounds();
            if (flag) {
                return bounds;
            }
            Geometry.union(bounds, rect, rect);
            it.next();
            if (flag) {
                break;
            }
        }
        return rect;
    }
}
