package app.table;

import app.geom.Point;
import java.util.Collection;

/**
 * Builds the snap lines that fixed nodes offer to a moved node: centre lines, and distance lines
 * that repeat the gaps between nodes side by side. The lines reach past the nodes by the line
 * extension.
 */
class SnapLineFactory {
	private final double lineExtension = 40;
	private final boolean centerSnapping = true, distanceSnapping = true;
	private Point current = Point.ORIGIN;

	/** Collects the lines of the fixed nodes: the distance lines go into both collections. */
	void collect(Graph graph, Collection fixed, Collection nodeLines, Collection segmentLines) {
		new SnapLineCollector(this, graph, nodeLines, segmentLines).collect(graph, fixed);
	}

	Point currentPoint() {
		return current;
	}

	void setCurrentPoint(Point p) {
		current = p;
	}

	static double getLineExtension(SnapLineFactory f) {
		return f.lineExtension;
	}

	static boolean isCenterSnapping(SnapLineFactory f) {
		return f.centerSnapping;
	}

	static boolean isDistanceSnapping(SnapLineFactory f) {
		return f.distanceSnapping;
	}
}
