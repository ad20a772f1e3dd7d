package app.table;

import app.graph.ListCell;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Builds the path of an edge realizer from its ports and bends. Each builder clips the path where
 * it leaves the source node and where it reaches the target node, writes these two points into
 * start and end, and returns 1, or 0 when no visible piece is left.
 */
final class SegmentClassifier {

	private SegmentClassifier() {
	}

	/** The port locations and the bends, in path order, as x, y pairs. */
	static double[] points(EdgeStyle r) {
		Bounds s = r.getSource(), t = r.getTarget();
		double[] p = new double[2 * r.pointCount() + 4];
		p[0] = r.getSourcePort().screenX(s);
		p[1] = r.getSourcePort().screenY(s);
		int i = 2;
		for (ListCell c = r.points.firstCell(); c != null; c = c.next()) {
			p[i++] = ((PathPoint) c.value()).getX();
			p[i++] = ((PathPoint) c.value()).getY();
		}
		p[i++] = r.getTargetPort().screenX(t);
		p[i] = r.getTargetPort().screenY(t);
		return p;
	}

	/** Clips the first segment at the source node and the last one at the target node. */
	private static void clipEnds(EdgeStyle r, double[] p, Point2D start, Point2D end) {
		int n = p.length;
		if (!r.getSourcePort().intersects(r.getSource(), p[0], p[1], p[2], p[3], start)) {
			start.setLocation(p[0], p[1]);
		}
		if (!r.getTargetPort().intersects(r.getTarget(), p[n - 2], p[n - 1], p[n - 4], p[n - 3], end)) {
			end.setLocation(p[n - 2], p[n - 1]);
		}
		p[0] = start.getX();
		p[1] = start.getY();
		p[n - 2] = end.getX();
		p[n - 1] = end.getY();
	}

	/** A straight segment from bend to bend. */
	static byte classify(EdgeStyle r, GeneralPath path, Point2D start, Point2D end) {
		double[] p = points(r);
		clipEnds(r, p, start, end);
		path.reset();
		path.moveTo((float) p[0], (float) p[1]);
		for (int i = 2; i < p.length; i += 2) {
			path.lineTo((float) p[i], (float) p[i + 1]);
		}
		return 1;
	}

	static byte calculatePath(EdgeStyle r, GeneralPath path, Point2D start, Point2D end) {
		return classify(r, path, start, end);
	}

	static byte classifyStraight(EdgeStyle r, GeneralPath path, Point2D start, Point2D end) {
		return classify(r, path, start, end);
	}

	/** The polyline with the corners at the bends rounded. */
	static byte classifyHooked(EdgeStyle r, GeneralPath path, Point2D start, Point2D end) {
		return classifySmooth(r, path, start, end, 1);
	}

	/** The polyline with the corners at the bends rounded; each corner takes factor of half the shorter adjacent segment. */
	static byte classifySmooth(EdgeStyle r, GeneralPath path, Point2D start, Point2D end, double factor) {
		double[] p = points(r);
		clipEnds(r, p, start, end);
		round(p, path, factor, true);
		return 1;
	}

	static byte classifyStrict(EdgeStyle r, GeneralPath path, Point2D start, Point2D end, double factor) {
		return classifySmooth(r, path, start, end, factor);
	}

	/** Like {@link #classifySmooth}, but each side of a corner takes factor of half its own segment. */
	static byte classifyLoose(EdgeStyle r, GeneralPath path, Point2D start, Point2D end, double factor) {
		double[] p = points(r);
		clipEnds(r, p, start, end);
		round(p, path, factor, false);
		return 1;
	}

	private static void round(double[] p, GeneralPath path, double factor, boolean even) {
		path.reset();
		path.moveTo((float) p[0], (float) p[1]);
		for (int i = 2; i + 2 < p.length; i += 2) {
			double ax = p[i] - p[i - 2], ay = p[i + 1] - p[i - 1], bx = p[i + 2] - p[i], by = p[i + 3] - p[i + 1];
			double ta = factor / 2, tb = factor / 2;
			if (even) {
				double la = Math.hypot(ax, ay), lb = Math.hypot(bx, by), m = Math.min(la, lb);
				ta = la == 0 ? 0 : factor * m / 2 / la;
				tb = lb == 0 ? 0 : factor * m / 2 / lb;
			}
			path.lineTo((float) (p[i] - ax * ta), (float) (p[i + 1] - ay * ta));
			path.quadTo((float) p[i], (float) p[i + 1], (float) (p[i] + bx * tb), (float) (p[i + 1] + by * tb));
		}
		path.lineTo((float) p[p.length - 2], (float) p[p.length - 1]);
	}

	/** The given polyline path with its corners rounded. */
	static GeneralPath classify(GeneralPath polyline) {
		ArrayList l = new ArrayList();
		float[] c = new float[6];
		for (PathIterator it = polyline.getPathIterator(null, 1); !it.isDone(); it.next()) {
			it.currentSegment(c);
			l.add(new double[]{c[0], c[1]});
		}
		GeneralPath result = new GeneralPath();
		if (l.isEmpty()) {
			return result;
		}
		double[] p = new double[2 * l.size()];
		for (int i = 0; i < l.size(); i++) {
			p[2 * i] = ((double[]) l.get(i))[0];
			p[2 * i + 1] = ((double[]) l.get(i))[1];
		}
		round(p, result, 0.5, true);
		return result;
	}

	/**
	 * Copies the given path into dst, without the pieces inside the source node before it leaves
	 * that node and without the pieces after it first reaches the target node.
	 */
	static byte classifyInto(EdgeStyle r, GeneralPath src, GeneralPath dst, Point2D start, Point2D end) {
		Bounds s = r.getSource(), t = r.getTarget();
		dst.reset();
		float[] c = new float[6];
		double lx = 0, ly = 0;
		boolean out = false;
		Point2D.Double q = new Point2D.Double();
		for (PathIterator it = src.getPathIterator(null, 1); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (!out) {
				if (!s.contains(c[0], c[1])) {
					if (type == PathIterator.SEG_MOVETO || !s.findIntersection(lx, ly, c[0], c[1], q)) {
						q.setLocation(c[0], c[1]);
					}
					start.setLocation(q);
					dst.moveTo((float) q.x, (float) q.y);
					out = true;
				}
			} else if (t.contains(c[0], c[1]) && t.findIntersection(c[0], c[1], lx, ly, q)) {
				dst.lineTo((float) q.x, (float) q.y);
				end.setLocation(q);
				return 1;
			} else {
				dst.lineTo(c[0], c[1]);
			}
			lx = c[0];
			ly = c[1];
		}
		if (!out) {
			return 0;
		}
		end.setLocation(lx, ly);
		return 1;
	}

	/** A loop through the only bend of a self loop, from the port and back to it. */
	static byte classifyEnds(EdgeStyle r, GeneralPath path, Point2D start, Point2D end) {
		double[] p = points(r);
		double px = p[0], py = p[1], bx = p[2], by = p[3];
		double dx = bx - px, dy = by - py, k = 0.5;
		GeneralPath raw = new GeneralPath();
		raw.moveTo((float) px, (float) py);
		raw.curveTo((float) (px - dy * k), (float) (py + dx * k), (float) (bx - dy * k), (float) (by + dx * k), (float) bx, (float) by);
		raw.curveTo((float) (bx + dy * k), (float) (by - dx * k), (float) (p[4] + dy * k), (float) (p[5] - dx * k), (float) p[4], (float) p[5]);
		return classifyInto(r, raw, path, start, end);
	}

	static byte calculateSelfLoopPath(EdgeStyle r, GeneralPath path, Point2D start, Point2D end) {
		return classifyEnds(r, path, start, end);
	}
}
