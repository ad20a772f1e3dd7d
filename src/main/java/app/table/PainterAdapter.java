/*
 * Adapts a FontSpec to the ShapeStyle interface: drawing and filling go straight to the wrapped
 * painter, while stroke and fill measurements pass through transformedBounds for the label before
 * being returned.
 */
package app.table;

import app.geom.OrientedBox;
import java.awt.Graphics2D;

class PainterAdapter extends ShapeStyle {
    private final FontSpec painter;

    PainterAdapter(FontSpec painter) {
        this.painter = painter;
    }

    public OrientedBox measureStroke(Label n) {
        return transformedBounds(n, painter.measureStroke(n));
    }

    public OrientedBox measureFill(Label n) {
        return transformedBounds(n, painter.measureFill(n));
    }

    public void drawShape(Label n, Graphics2D gfx, double x, double y, double w, double h) {
        painter.drawShape(n, gfx, x, y, w, h);
    }

    public void paintFill(Label n, Graphics2D gfx, double x, double y, double w, double h) {
        painter.paintFill(n, gfx, x, y, w, h);
    }
}
