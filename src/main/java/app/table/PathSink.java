package app.table;

import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Collects the paths of the edges that one paint pass draws, and puts a bridge, a half circle,
 * into an edge path wherever one of its straight segments crosses a steeper collected segment.
 * Set it as the hint target of a {@link LayeredRenderer}.
 */
public class PathSink {
	private final List segments = new ArrayList();
	private Rectangle2D clip;
	private int paths;
	private final int capacity = Integer.MAX_VALUE;
	private double radius = 5;

	public void append(PathIterator path) {
		if (count() == 0) {
			return;
		}
		paths++;
		double[] c = new double[6];
		double mx = 0, my = 0, x = 0, y = 0;
		for (PathIterator i = new FlatteningPathIterator(path, 1); !i.isDone(); i.next()) {
			int type = i.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				mx = x = c[0];
				my = y = c[1];
				continue;
			}
			double nx = type == PathIterator.SEG_CLOSE ? mx : c[0], ny = type == PathIterator.SEG_CLOSE ? my : c[1];
			Line2D.Double l = new Line2D.Double(x, y, nx, ny);
			if (clip == null || l.intersects(clip)) {
				segments.add(l);
			}
			x = nx;
			y = ny;
		}
	}

	/** Forgets the collected paths. */
	public void reset() {
		segments.clear();
		paths = 0;
		clip = null;
	}

	/** Collects only what lies inside the given box from now on. */
	public void clipTo(double minX, double minY, double maxX, double maxY) {
		clip = new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
	}

	/** How many paths the sink still takes; 0 when it wants none. */
	public int count() {
		return capacity - paths;
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double r) {
		radius = r;
	}

	/** The path with a bridge at each crossing; the path itself when it crosses nothing. */
	public GeneralPath insertBridges(GeneralPath path) {
		List links = new ArrayList();
		boolean bridged = false;
		double[] c = new double[6];
		double mx = 0, my = 0, x = 0, y = 0;
		for (PathIterator i = path.getPathIterator(null); !i.isDone(); i.next()) {
			int type = i.currentSegment(c), n = type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CUBICTO ? 4 : 0;
			if (type == PathIterator.SEG_LINETO) {
				bridged |= bridge(links, x, y, c[0], c[1]);
			}
			links.add(type == PathIterator.SEG_CLOSE ? new ClosePathSegment() : new PathSegment(type, c));
			if (type == PathIterator.SEG_MOVETO) {
				mx = c[0];
				my = c[1];
			}
			x = type == PathIterator.SEG_CLOSE ? mx : c[n];
			y = type == PathIterator.SEG_CLOSE ? my : c[n + 1];
		}
		if (!bridged) {
			return path;
		}
		for (int i = 1; i < links.size(); i++) {
			((TransformLink) links.get(i - 1)).next = (TransformLink) links.get(i);
			((TransformLink) links.get(i)).prev = (TransformLink) links.get(i - 1);
		}
		GeneralPath result = new GeneralPath(path.getWindingRule());
		result.append(new PathSegmentIterator((TransformLink) links.get(0), path.getWindingRule()), false);
		return result;
	}

	/** Adds the bridges of the segment from (x1, y1) to (x2, y2), each a line up to it and a curve. */
	private boolean bridge(List links, double x1, double y1, double x2, double y2) {
		double dx = x2 - x1, dy = y2 - y1, len = Math.hypot(dx, dy);
		List arcs = new ArrayList();
		for (Object o : segments) {
			Line2D.Double s = (Line2D.Double) o;
			double ex = s.x2 - s.x1, ey = s.y2 - s.y1, rx = s.x1 - x1, ry = s.y1 - y1, d = dx * ey - dy * ex;
			if (d == 0 || Math.abs(dx) * Math.hypot(ex, ey) <= Math.abs(ex) * len) {
				continue;
			}
			double t = (rx * ey - ry * ex) / d, u = (rx * dy - ry * dx) / d;
			if (u > 0 && u < 1 && t * len >= radius && t * len <= len - radius) {
				arcs.add(new Arc(t * len, radius, radius, dx < 0));
			}
		}
		Collections.sort(arcs, new Comparator() {
			public int compare(Object a, Object b) {
				return Double.compare(((PathPart) a).position, ((PathPart) b).position);
			}
		});
		double ux = dx / len, uy = dy / len, last = Double.NEGATIVE_INFINITY;
		for (Object o : arcs) {
			Arc a = (Arc) o;
			if (a.position - a.extent < last) {
				continue;
			}
			last = a.position + a.extent;
			double nx = (a.clockwise ? -uy : uy) * a.radius * 4 / 3, ny = (a.clockwise ? ux : -ux) * a.radius * 4 / 3;
			double ax = x1 + ux * (a.position - a.extent), ay = y1 + uy * (a.position - a.extent);
			double bx = x1 + ux * last, by = y1 + uy * last;
			links.add(new PathSegment(PathIterator.SEG_LINETO, new double[] {ax, ay}));
			links.add(new PathSegment(PathIterator.SEG_CUBICTO, new double[] {ax + nx, ay + ny, bx + nx, by + ny, bx, by}));
		}
		return !arcs.isEmpty();
	}
}
