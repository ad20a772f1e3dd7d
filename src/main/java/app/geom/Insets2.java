package app.geom;

import java.awt.Insets;

/**
 * Immutable insets of a box, in double precision.
 */
public class Insets2 {
	public final double top;
	public final double left;
	public final double bottom;
	public final double right;

	public Insets2(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public Insets2(Insets insets) {
		this(insets.top, insets.left, insets.bottom, insets.right);
	}

	public String toString() {
		return "[top=" + top + ", left=" + left + ", bottom=" + bottom + ", right=" + right + "]";
	}
}
