package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Draws the head of an arrow at a point, for a unit direction.
 */
interface ArrowDecorator {
	/** Two wings 8 long, 30 degrees off the line. */
	ArrowDecorator DEFAULT = (g, x, y, dx, dy) -> {
		double c = Math.cos(Math.PI / 6) * 8, s = Math.sin(Math.PI / 6) * 8;
		g.draw(new Line2D.Double(x, y, x - dx * c + dy * s, y - dy * c - dx * s));
		g.draw(new Line2D.Double(x, y, x - dx * c - dy * s, y - dy * c + dx * s));
	};

	void paint(Graphics2D g, double x, double y, double dx, double dy);
}
