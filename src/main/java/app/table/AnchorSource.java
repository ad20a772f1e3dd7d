package app.table;

import app.anim.AnimatedPoint;
import app.anim.AnimatedValue;
import app.anim.Animation;

/**
 * The move of an edge being attached: its source point and the two anchors its path runs through
 * to the end, each from a start to an end position, shown at the fraction of the run last given.
 */
class AnchorSource implements Animation {
	private final double[] from, to;
	private final long duration;
	private double t;

	/** from and to hold the source x and y, then the primary and the secondary anchor's x and y. */
	AnchorSource(double[] from, double[] to, long duration) {
		this.from = from;
		this.to = to;
		this.duration = duration;
	}

	double value(int i) {
		return from[i] + (to[i] - from[i]) * t;
	}

	public void prepare() {
		t = 0;
	}

	public void update(double t) {
		this.t = t;
	}

	public void finish() {
		t = 1;
	}

	public long getDuration() {
		return duration;
	}

	static AnimatedValue getSourceX(AnchorSource a) {
		return () -> a.value(0);
	}

	static AnimatedValue getSourceY(AnchorSource a) {
		return () -> a.value(1);
	}

	static AnimatedPoint getPrimaryAnchor(AnchorSource a) {
		return point(a, 2);
	}

	static AnimatedPoint getSecondaryAnchor(AnchorSource a) {
		return point(a, 4);
	}

	private static AnimatedPoint point(final AnchorSource a, final int i) {
		return new AnimatedPoint() {
			public double getX() {
				return a.value(i);
			}

			public double getY() {
				return a.value(i + 1);
			}
		};
	}
}
