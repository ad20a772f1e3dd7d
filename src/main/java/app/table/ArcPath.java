package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An edge drawn as a curve that bends out towards its first bend; without a bend it is straight.
 */
public class ArcPath extends EdgeStyle {

	public ArcPath() {
	}

	public ArcPath(EdgeStyle r) {
		super(r);
	}

	public EdgeStyle createSibling(EdgeStyle r) {
		return new ArcPath(r);
	}

	protected byte computeSegmentType(Point2D start, Point2D end) {
		double[] p = SegmentClassifier.points(this);
		int n = p.length;
		GeneralPath raw = new GeneralPath();
		raw.moveTo((float) p[0], (float) p[1]);
		if (n > 4) {
			double mx = (p[0] + p[n - 2]) / 2, my = (p[1] + p[n - 1]) / 2;
			raw.quadTo((float) (2 * p[2] - mx), (float) (2 * p[3] - my), (float) p[n - 2], (float) p[n - 1]);
		} else {
			raw.lineTo((float) p[2], (float) p[3]);
		}
		return SegmentClassifier.classifyInto(this, raw, path, start, end);
	}
}
