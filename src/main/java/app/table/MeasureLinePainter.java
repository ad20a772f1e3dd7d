/*
 * Draws a horizontal helper line through the factory's current point, spanning both it and the
 * mouse point plus 60 on each side, and draws a cross at the current point.
 */
package app.table;

import app.geom.Point;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class MeasureLinePainter implements Paintable {
	private final Point newMouseCoordinates;
	private final SnapLineFactory factory;

	MeasureLinePainter(SnapLineFactory factory, Point palette) {
		this.factory = factory;
		this.newMouseCoordinates = palette;
	}

	public void paint(Graphics2D graphics) {
		double x1 = Math.min(factory.currentPoint().x, newMouseCoordinates.x);
		double x2 = Math.max(factory.currentPoint().x, newMouseCoordinates.x);
		int helperLineLength = 60;
		graphics.draw(
			new Line2D.Double(
				x1 - helperLineLength,
				factory.currentPoint().y,
				x2 + helperLineLength,
				factory.currentPoint().y));
		CrossLine.drawCross(
			graphics,
			factory.currentPoint().x,
			factory.currentPoint().y);
	}

	public Rectangle getBounds() {
		double x1 = Math.min(factory.currentPoint().x, newMouseCoordinates.x);
		double x2 = Math.max(factory.currentPoint().x, newMouseCoordinates.x);
		int helperLineLength = 60;
		int dr = 10;
		// Current x 100 and mouse x 40 give a line from -20 to 160; the box then starts at -30, is
		// 190 wide, and spans y-20 to y+20.
		return new Rectangle(
			(int) (x1 - helperLineLength - dr),
			(int) (factory.currentPoint().y - 20), 
			(int) (x2 - x1 + 2*helperLineLength + dr),
			40);
	}
}
