package app.geom;

/**
 * An immutable axis-parallel rectangle: the upper left corner and the size.
 */
public class Rect {
	public final double x;
	public final double y;
	public final double width;
	public final double height;

	public Rect(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getWidth() { return width; }
	public double getHeight() { return height; }
	public double x() { return x; }
	public double y() { return y; }
	public double width() { return width; }
	public double height() { return height; }

	/**
	 * True if the interiors overlap; rectangles that only touch do not intersect.
	 */
	public boolean intersects(Rect r) {
		return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
	}

	public static boolean intersects(Rect a, Rect b) {
		return a.intersects(b);
	}

	public boolean equals(Object o) {
		return o instanceof Rect && ((Rect) o).x == x && ((Rect) o).y == y && ((Rect) o).width == width && ((Rect) o).height == height;
	}

	public int hashCode() {
		return java.util.Arrays.hashCode(new double[] { x, y, width, height });
	}

	public String toString() {
		return "[" + x + ", " + y + ", " + width + " x " + height + "]";
	}
}
