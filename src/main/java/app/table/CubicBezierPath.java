package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An edge drawn as cubic curves whose control points are the bends, two per curve; the curves meet halfway between their control points.
 */
public class CubicBezierPath extends EdgeStyle {

	public CubicBezierPath() {
	}

	public CubicBezierPath(EdgeStyle r) {
		super(r);
	}

	public EdgeStyle createSibling(EdgeStyle r) {
		return new CubicBezierPath(r);
	}

	protected byte computeSegmentType(Point2D start, Point2D end) {
		double[] p = SegmentClassifier.points(this);
		int n = p.length;
		GeneralPath raw = new GeneralPath();
		raw.moveTo((float) p[0], (float) p[1]);
		int i = 2;
		for (; i + 3 < n - 2; i += 4) {
			boolean last = i + 4 >= n - 2;
			double ex = last ? p[n - 2] : (p[i + 2] + p[i + 4]) / 2, ey = last ? p[n - 1] : (p[i + 3] + p[i + 5]) / 2;
			raw.curveTo((float) p[i], (float) p[i + 1], (float) p[i + 2], (float) p[i + 3], (float) ex, (float) ey);
		}
		if (i < n - 2) {
			raw.quadTo((float) p[i], (float) p[i + 1], (float) p[n - 2], (float) p[n - 1]);
		} else if (n == 4) {
			raw.lineTo((float) p[2], (float) p[3]);
		}
		return SegmentClassifier.classifyInto(this, raw, path, start, end);
	}
}
