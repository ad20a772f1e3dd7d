package app.geom;

/**
 * A direction in the plane; {@link #normalize()} scales it to unit length in place.
 */
public class Vector2 {
	private double dx;
	private double dy;

	public Vector2(double dx, double dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public double getX() { return dx; }
	public double getY() { return dy; }

	/**
	 * A zero vector stays zero.
	 */
	public void normalize() {
		double length = Math.hypot(dx, dy);
		if (length > 0) {
			dx /= length;
			dy /= length;
		}
	}
}
