/*
 * Contract for turning a rectangle into a Paintable; implementations choose the shape.
 */
package app.table;

import java.awt.geom.Rectangle2D;

interface RectangleMapper {
    Paintable toShape(final Rectangle2D rect);
}
