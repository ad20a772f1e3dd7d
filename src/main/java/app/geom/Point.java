package app.geom;

/**
 * An immutable point in the plane.
 */
public class Point {
	public static final Point ORIGIN = new Point(0, 0);
	public static final Point DEFAULT = ORIGIN;

	public final double x;
	public final double y;
	/** The x coordinate, under the name the layer ordering code reads. */
	public final double gap;
	/** The y coordinate, under the name the layer ordering code reads. */
	public final double spacing;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
		gap = x;
		spacing = y;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double x() { return x; }
	public double y() { return y; }
	public double first() { return x; }
	public double second() { return y; }
	public double getXRange() { return x; }
	public double getYRange() { return y; }

	/**
	 * Returns this point moved by (dx, dy); this point is not changed.
	 */
	public Point translate(double dx, double dy) {
		return new Point(x + dx, y + dy);
	}

	public Point translated(double dx, double dy) {
		return translate(dx, dy);
	}

	public static double distance(double x1, double y1, double x2, double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}

	public static double distance(Point p, Point q) {
		return distance(p.x, p.y, q.x, q.y);
	}

	public boolean equals(Object o) {
		return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
	}

	public int hashCode() {
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}

	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
