package app.table;

import app.geom.Palette;

/**
 * A snap line through the centre of a node, or midway between the centres of two nodes.
 */
class CenterSnapLine extends CrossLine {
	CenterSnapLine(byte orientation, byte side, Palette p, double start, double end, Object tag, double weight) {
		super(orientation, side, p, start, end, tag, weight);
	}
}
