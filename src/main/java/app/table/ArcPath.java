package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An edge drawn as a curve that bends out towards its first bend; without a bend its height is
 * fixed or in proportion to the distance of its ends.
 */
public class ArcPath extends EdgeStyle {

	/** The arc types: a fixed height, or a height in proportion to the distance of the ends. */
	public static final byte FIXED_HEIGHT = 0, FIXED_RATIO = 1;

	private byte arcType = FIXED_RATIO;
	private float ratio, height;

	public ArcPath() {
	}

	public ArcPath(EdgeStyle r) {
		super(r);
		if (r instanceof ArcPath) {
			ArcPath a = (ArcPath) r;
			arcType = a.arcType;
			ratio = a.ratio;
			height = a.height;
		}
	}

	public void setArcType(byte t) {
		arcType = t;
		invalidate();
	}

	public byte getArcType() {
		return arcType;
	}

	public void setRatio(float r) {
		ratio = r;
		invalidate();
	}

	public float getRatio() {
		return ratio;
	}

	public void setHeight(float h) {
		height = h;
		invalidate();
	}

	public float getHeight() {
		return height;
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
			double dx = p[2] - p[0], dy = p[3] - p[1], h = arcType == FIXED_HEIGHT ? height : ratio * Math.hypot(dx, dy), d = Math.max(1e-9, Math.hypot(dx, dy));
			raw.quadTo((float) ((p[0] + p[2]) / 2 + 2 * h * dy / d), (float) ((p[1] + p[3]) / 2 - 2 * h * dx / d), (float) p[2], (float) p[3]);
		}
		return SegmentClassifier.classifyInto(this, raw, path, start, end);
	}
}
