package app.geom;

/**
 * An immutable width and height.
 */
public class Size {
	public final double width;
	public final double height;

	public Size(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() { return width; }
	public double getHeight() { return height; }

	public String toString() {
		return width + " x " + height;
	}
}
