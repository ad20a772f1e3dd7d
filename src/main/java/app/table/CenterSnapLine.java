package app.table;

import app.geom.Point;

/**
 * A snap line through the centre of a node, or midway between the centres of two nodes.
 */
class CenterSnapLine extends CrossLine {
	CenterSnapLine(byte orientation, byte side, Point p, double start, double end, Object tag, double weight) {
		super(orientation, side, p, start, end, tag, weight);
	}
}
