/*
 * Animates a move between two oriented boxes, blending the first corner linearly and turning the
 * angle along the shorter way round.
 */
package app.table;

import app.geom.OrientedBox;

final class ArcInterpolator {
	final OrientedBox path;
	private final OrientedBox start;
	private final OrientedBox end;
	private final double startAngle;
	private final double sweep;

	ArcInterpolator(OrientedBox source, OrientedBox target) {
		start = source;
		startAngle = source.getAngle();
		end = target;
		// The raw difference becomes the shortest signed sweep: start 0 and target 3π/2 gives
		// 3π/2, which exceeds π, so it becomes π/2 and is then negated to -π/2.
		double arcAngle = target.getAngle() - startAngle;
		if (arcAngle == 0) {
			arcAngle = 0;
		} else {
			boolean isClockwise = arcAngle < 0;
			if (isClockwise) {
				arcAngle = -arcAngle;
			}
			if (arcAngle > 2*Math.PI) {
				arcAngle = arcAngle - 2 * Math.PI * Math.floor(arcAngle/(2*Math.PI)); 
			}
			boolean takeLongerArc = arcAngle > Math.PI; 
			if (takeLongerArc) {
				arcAngle = 2 * Math.PI - arcAngle;
			}
			if (takeLongerArc ^ isClockwise) {
				arcAngle = -arcAngle;
			}
		}
		sweep = arcAngle;
		path = new OrientedBox(source);
	}

	void interpolate(double startWeight, double endWeight) {
		// The box is blended only for weights strictly inside (0,1); weights at or past 1 snap to
		// the end box, and weights at or below 0 snap to the start box.
		if (0 < endWeight && endWeight < 1) {
			path.setFirst(startWeight * start.x1() + endWeight * end.x1(),
				startWeight * start.y1() + endWeight * end.y1());
			double angle = startAngle + endWeight * sweep;
			path.setAngle(angle);
		} else if (0 < endWeight) {
			path.setFirst(end.x1(), end.y1());
			path.setSecond(end.x2(), end.y2());
		} else {
			path.setFirst(start.x1(), start.y1());
			path.setSecond(start.x2(), start.y2());
		}
	}

}
