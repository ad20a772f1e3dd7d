package app.geom;

/**
 * A rectangle that may be rotated, such as the box of a label. The anchor is the corner that
 * lies on the lower left side when the box is upright; the up vector, of unit length, points
 * from there along the box's height, and the width runs along (-upY, upX). The upright box has
 * the up vector (0, -1), as y grows downward.
 */
public class OrientedBox {
	private double anchorX;
	private double anchorY;
	private double width;
	private double height;
	private double upX;
	private double upY;

	public OrientedBox(double anchorX, double anchorY, double width, double height) {
		this(anchorX, anchorY, width, height, 0, -1);
	}

	public OrientedBox(double anchorX, double anchorY, double width, double height, double upX, double upY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.width = width;
		this.height = height;
		this.upX = upX;
		this.upY = upY;
	}

	public OrientedBox(OrientedBox other) {
		this(other.anchorX, other.anchorY, other.width, other.height, other.upX, other.upY);
	}

	public double getAnchorX() { return anchorX; }
	public double getAnchorY() { return anchorY; }
	public Point getAnchor() { return new Point(anchorX, anchorY); }
	public double getWidth() { return width; }
	public double getHeight() { return height; }
	public double getUpX() { return upX; }
	public double getUpY() { return upY; }
	public double x1() { return anchorX; }
	public double y1() { return anchorY; }
	public double x2() { return upX; }
	public double y2() { return upY; }

	public void setFirst(double x, double y) {
		anchorX = x;
		anchorY = y;
	}

	public void setSecond(double x, double y) {
		upX = x;
		upY = y;
	}

	public Size getTarget() {
		return new Size(width, height);
	}

	/**
	 * The angle in radians by which the box is turned from upright, clockwise on the screen; the
	 * up vector is (sin a, -cos a).
	 */
	public double getAngle() {
		return Math.atan2(upX, -upY);
	}

	public void setAngle(double angle) {
		upX = Math.sin(angle);
		upY = -Math.cos(angle);
	}

	/**
	 * Turns the box about its anchor by theta radians, clockwise on the screen.
	 */
	public void rotate(double theta) {
		double cos = Math.cos(theta);
		double sin = Math.sin(theta);
		double x = upX * cos - upY * sin;
		upY = upX * sin + upY * cos;
		upX = x;
	}

	/**
	 * Returns the centre of the box.
	 */
	public Point getBounds() {
		return new Point(anchorX + 0.5 * (width * -upY + height * upX), anchorY + 0.5 * (width * upX + height * upY));
	}

	/**
	 * Moves the box so that its centre lies on the given point.
	 */
	public void setBounds(Point center) {
		setPosition(center.x, center.y);
	}

	public Point getPalette() {
		return getBounds();
	}

	public void setPosition(double centerX, double centerY) {
		Point c = getBounds();
		anchorX += centerX - c.x;
		anchorY += centerY - c.y;
	}

	/**
	 * Returns the smallest axis-parallel rectangle that holds the box.
	 */
	public Rect getBoundingBox() {
		double wx = -upY * width, wy = upX * width;
		double hx = upX * height, hy = upY * height;
		double minX = anchorX + Math.min(0, wx) + Math.min(0, hx);
		double maxX = anchorX + Math.max(0, wx) + Math.max(0, hx);
		double minY = anchorY + Math.min(0, wy) + Math.min(0, hy);
		double maxY = anchorY + Math.max(0, wy) + Math.max(0, hy);
		return new Rect(minX, minY, maxX - minX, maxY - minY);
	}

	public String toString() {
		return "[anchor (" + anchorX + ", " + anchorY + "), " + width + " x " + height + ", up (" + upX + ", " + upY + ")]";
	}

	/**
	 * Whether (x, y) lies in the box; with closed, points on the border count as inside.
	 */
	public boolean contains(double x, double y, boolean closed) {
		double dx = x - anchorX, dy = y - anchorY;
		double u = -upY * dx + upX * dy, v = upX * dx + upY * dy;
		return closed ? u >= 0 && u <= width && v >= 0 && v <= height : u > 0 && u < width && v > 0 && v < height;
	}
}
