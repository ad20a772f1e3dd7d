package app.layout;

import app.geom.Point;
import app.geom.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the visible route of an edge.
 */
public final class PathBuilder {

	private PathBuilder() {
	}

	/**
	 * The route from the source point through the bends to the target point, cut where it leaves
	 * the source box and where it enters the target box, both boxes grown by offset on each side.
	 * The path is empty if no point of the route lies outside both boxes.
	 */
	public static Path createPath(EdgeLayout edge, NodeLayout source, NodeLayout target, double offset) {
		List<Point> pts = new ArrayList<>();
		pts.add(edge.getSourcePoint());
		for (int i = 0; i < edge.pointCount(); i++) {
			pts.add(edge.getPointAt(i));
		}
		pts.add(edge.getTargetPoint());
		int first = 0;
		while (first < pts.size() && inside(source, offset, pts.get(first))) {
			first++;
		}
		if (first == pts.size()) {
			return new Path(new ArrayList<>());
		}
		if (first > 0) {
			Point cut = border(source, offset, pts.get(first - 1), pts.get(first));
			pts = new ArrayList<>(pts.subList(first, pts.size()));
			pts.add(0, cut);
		}
		int last = pts.size() - 1;
		while (last >= 0 && inside(target, offset, pts.get(last))) {
			last--;
		}
		if (last < 0) {
			return new Path(new ArrayList<>());
		}
		if (last < pts.size() - 1) {
			Point cut = border(target, offset, pts.get(last + 1), pts.get(last));
			pts = new ArrayList<>(pts.subList(0, last + 1));
			pts.add(cut);
		}
		return new Path(pts);
	}

	private static boolean inside(NodeLayout n, double offset, Point p) {
		return p.x > n.getX() - offset && p.x < n.getX() + n.getWidth() + offset
			&& p.y > n.getY() - offset && p.y < n.getY() + n.getHeight() + offset;
	}

	/** The point where the segment from p, inside the grown box, to q, outside it, crosses the border. */
	private static Point border(NodeLayout n, double offset, Point p, Point q) {
		double tx = exit(p.x, q.x, n.getX() - offset, n.getX() + n.getWidth() + offset);
		double ty = exit(p.y, q.y, n.getY() - offset, n.getY() + n.getHeight() + offset);
		double t = Math.min(tx, ty);
		return new Point(p.x + t * (q.x - p.x), p.y + t * (q.y - p.y));
	}

	private static double exit(double from, double to, double min, double max) {
		if (to > from) {
			return (max - from) / (to - from);
		}
		if (to < from) {
			return (min - from) / (to - from);
		}
		return Double.MAX_VALUE;
	}
}
