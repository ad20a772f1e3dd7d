package app.geom;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Rectangle arithmetic in which a rectangle with a negative width or height is empty.
 */
public final class Geometry {
	private Geometry() {
	}

	/**
	 * Stores the smallest rectangle that holds a and b in dest, which may be a or b. An empty
	 * rectangle adds nothing; two empty ones give an empty dest.
	 */
	public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
		if (a.getWidth() < 0 || a.getHeight() < 0) {
			dest.setRect(b);
		} else if (b.getWidth() < 0 || b.getHeight() < 0) {
			dest.setRect(a);
		} else {
			double x = Math.min(a.getX(), b.getX());
			double y = Math.min(a.getY(), b.getY());
			double maxX = Math.max(a.getX() + a.getWidth(), b.getX() + b.getWidth());
			double maxY = Math.max(a.getY() + a.getHeight(), b.getY() + b.getHeight());
			dest.setRect(x, y, maxX - x, maxY - y);
		}
	}

	/**
	 * Stores the common part of a and b in dest, which may be a or b. Where they do not meet,
	 * dest gets a negative width or height.
	 */
	public static void intersection(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
		double x = Math.max(a.getX(), b.getX());
		double y = Math.max(a.getY(), b.getY());
		double maxX = Math.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
		double maxY = Math.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
		dest.setRect(x, y, maxX - x, maxY - y);
	}

	/**
	 * Stores in dest the bounds of the rectangle (x, y, w, h) mapped through t. An empty
	 * rectangle is stored unchanged.
	 */
	public static void transformBounds(double x, double y, double w, double h, AffineTransform t, Rectangle2D dest) {
		if (w < 0 || h < 0) {
			dest.setRect(x, y, w, h);
			return;
		}
		double[] p = {x, y, x + w, y, x, y + h, x + w, y + h};
		t.transform(p, 0, p, 0, 4);
		double minX = p[0], maxX = p[0], minY = p[1], maxY = p[1];
		for (int i = 2; i < 8; i += 2) {
			minX = Math.min(minX, p[i]);
			maxX = Math.max(maxX, p[i]);
			minY = Math.min(minY, p[i + 1]);
			maxY = Math.max(maxY, p[i + 1]);
		}
		dest.setRect(minX, minY, maxX - minX, maxY - minY);
	}
}
