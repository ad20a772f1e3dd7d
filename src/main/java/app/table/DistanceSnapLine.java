package app.table;

import app.geom.Point;

/**
 * A snap line in the middle of the gap between two nodes, from one side at from to the other at to.
 */
class DistanceSnapLine extends CrossLine {
	final double from, to;

	DistanceSnapLine(byte orientation, byte side, Point p, double start, double end, Object tag, double weight, double from, double to) {
		super(orientation, side, p, start, end, tag, weight);
		this.from = from;
		this.to = to;
	}
}
