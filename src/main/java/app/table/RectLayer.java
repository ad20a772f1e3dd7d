package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints rectangles of a view, such as marked areas, as outlines in one colour.
 */
class RectLayer {
	Color color = Color.gray;

	void paintRect(Graphics2D g, Rectangle2D r) {
		g.setColor(color);
		g.draw(r);
	}

	/** The area an outline covers, one unit past the rectangle on every side. */
	Rectangle computeBounds(Rectangle2D r) {
		Rectangle b = r.getBounds();
		b.grow(1, 1);
		return b;
	}
}
