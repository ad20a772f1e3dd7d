package app.table;

import app.geom.Point;

/**
 * A snap line that repeats a gap between two nodes beyond one of them: the gap runs from gapStart
 * to gapEnd, and the repeat starts at the node side at.
 */
class EqualDistanceSnapLine extends CrossLine {
	final double gapStart, gapEnd, at;

	EqualDistanceSnapLine(byte orientation, byte side, Point p, double start, double end, Object tag, double weight, double gapStart, double gapEnd, double at) {
		super(orientation, side, p, start, end, tag, weight);
		this.gapStart = gapStart;
		this.gapEnd = gapEnd;
		this.at = at;
	}
}
