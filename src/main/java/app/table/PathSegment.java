package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * A move, line, quadratic or cubic segment of a chain of path segments.
 */
final class PathSegment extends TransformLink {
	private final int type;
	private final double[] coords;

	PathSegment(int type, double[] c) {
		this.type = type;
		coords = c.clone();
	}

	int transformPoints(double[] c, AffineTransform t) {
		int n = type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CUBICTO ? 3 : 1;
		if (t == null) {
			System.arraycopy(coords, 0, c, 0, 2 * n);
		} else {
			t.transform(coords, 0, c, 0, n);
		}
		return type;
	}

	int transformPoints(float[] c, AffineTransform t) {
		double[] d = new double[6];
		int r = transformPoints(d, t);
		for (int i = 0; i < 6; i++) {
			c[i] = (float) d[i];
		}
		return r;
	}
}
