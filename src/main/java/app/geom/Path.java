package app.geom;

import java.util.List;

/**
 * An immutable polyline through a sequence of points.
 */
public class Path {
	private final Point[] points;

	public Path(List points) {
		this.points = (Point[]) points.toArray(new Point[points.size()]);
	}

	public int pointCount() {
		return points.length;
	}

	/**
	 * Segment i joins point i and point i + 1.
	 */
	public Segment getSegment(int i) {
		return new Segment(points[i], points[i + 1]);
	}

	public double length() {
		double sum = 0;
		for (int i = 1; i < points.length; i++) {
			sum += Point.distance(points[i - 1], points[i]);
		}
		return sum;
	}

	public PointCursor points() {
		return new Points();
	}

	public SegmentCursor segments() {
		return new Segments();
	}

	private abstract class Cursor {
		int index;

		public boolean ok() { return index >= 0 && index < size(); }
		public void next() { index++; }
		public void prev() { index--; }
		public void toFirst() { index = 0; }
		public void toLast() { index = size() - 1; }
		public abstract int size();
	}

	private class Points extends Cursor implements PointCursor {
		public int size() { return points.length; }
		public Point current() { return points[index]; }
	}

	private class Segments extends Cursor implements SegmentCursor {
		public int size() { return Math.max(0, points.length - 1); }
		public Segment current() { return getSegment(index); }
	}
}
