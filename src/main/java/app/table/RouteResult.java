package app.table;

import app.geom.Point;

/**
 * Where a dropped edge label snaps: the spec, the centre of its box, and the preview of the
 * candidates that were weighed.
 */
class RouteResult {
	private final PointSpec spec;
	private final Point position;
	private final ArrowPainter2 painter;

	RouteResult(PointSpec spec, Point position, ArrowPainter2 painter) {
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

	ArrowPainter2 getPainter() {
		return painter;
	}
}
