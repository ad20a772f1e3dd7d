package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An edge drawn as quadratic curves through the middles of the polyline segments, with the bends as control points pulled towards those middles by the straightness.
 */
public class QuadCurvePath extends EdgeStyle {

	private double straightness = 0.1;

	public QuadCurvePath() {
	}

	public QuadCurvePath(EdgeStyle r) {
		super(r);
		if (r instanceof QuadCurvePath) {
			straightness = ((QuadCurvePath) r).straightness;
		}
	}

	public EdgeStyle createSibling(EdgeStyle r) {
		return new QuadCurvePath(r);
	}

	protected byte computeSegmentType(Point2D start, Point2D end) {
		double[] p = SegmentClassifier.points(this);
		int n = p.length;
		GeneralPath raw = new GeneralPath();
		raw.moveTo((float) p[0], (float) p[1]);
		for (int i = 2; i < n - 2; i += 2) {
			double ax = (p[i - 2] + p[i]) / 2, ay = (p[i - 1] + p[i + 1]) / 2, bx = (p[i] + p[i + 2]) / 2, by = (p[i + 1] + p[i + 3]) / 2;
			double cx = p[i] + straightness * ((ax + bx) / 2 - p[i]), cy = p[i + 1] + straightness * ((ay + by) / 2 - p[i + 1]);
			raw.lineTo((float) ax, (float) ay);
			raw.quadTo((float) cx, (float) cy, (float) bx, (float) by);
		}
		raw.lineTo((float) p[n - 2], (float) p[n - 1]);
		return SegmentClassifier.classifyInto(this, raw, path, start, end);
	}

	/** How far each control point is pulled from its bend towards the chord, from 0 to 1. */
	public void setStraightness(double s) {
		straightness = s;
		invalidate();
	}

	public double getStraightness() {
		return straightness;
	}
}
