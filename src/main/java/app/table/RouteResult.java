package app.table;

import app.geom.Point;

/**
 * Where a dropped edge label snaps: the spec, the centre of its box, and the preview of the
 * candidates that were weighed.
 */
class RouteResult {
	private final PointSpec spec;
	private final Point position;
	private final SnapLinePainter painter;

	RouteResult(PointSpec spec, Point position, SnapLinePainter painter) {
		this.spec = spec;
		this.position = position;
		this.painter = painter;
	}

	PointSpec getSpec() {
		return spec;
	}

	Point getPosition() {
		return position;
	}

	SnapLinePainter getPainter() {
		return painter;
	}
}
