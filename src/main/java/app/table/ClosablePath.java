package app.table;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import app.geom.Rect;
import app.io.InvalidDataException;
import app.graph.ListCell;

/**
 * Polyline edge style with an optional closed flag.
 * 
 */
public class ClosablePath extends EdgeStyle {
	private boolean closed;

	/**
	 * Creates new Edge.
	 */
	public ClosablePath() {
		super();
		closed = false;
	} // ClosablePath()

	/**
	 * Creates new Edge.
	 * 
	 * @param prototype
	 *          source
	 */
	public ClosablePath(EdgeStyle prototype) {
		super(prototype);
		// The closed flag is copied only from another ClosablePath; any other prototype yields an
		// open path.
		if (prototype instanceof ClosablePath) {
			closed = ((ClosablePath) prototype).isClosed();
			if (!Bounds.ON) {
				return;
			} // if
		} // if
		closed = false;
	} // ClosablePath()

	@Override
  public EdgeStyle createSibling(EdgeStyle template) {
		return new ClosablePath(template);
	} // createSibling()

	/**
	 * Sets the closed flag.
	 * 
	 * @param flag
	 *          new value
	 */
	public void setClosed(boolean flag) {
		if (flag != closed) {
			// Listeners are notified only when the value really changes.
			closed = flag;
			notifyChanged();
		} // if
	} // setClosed()

	/**
	 * Retrieves the closed flag.
	 * 
	 * @return <tt>true</tt>, if closed
	 */
	public boolean isClosed() {
		return closed;
	} // isClosed()

	/**
	 * Creates a point at the given location and inserts it next to the
	 * reference point.
	 */
	@Override
  public PathPoint addPoint(double x, double y, PathPoint ref, int way) {
		PathPoint np = new PathPoint(this, x, y);
		insertPoint(np, ref, way);
		return np;
	} // addPoint()

	/**
	 * Inserts a point before (way 0) or after the reference point.
	 */
	@Override
  public void insertPoint(PathPoint point, PathPoint ref, int way) {
		if (way == 0) {
			points.insertBefore(point, points.findCell(ref));
			if (!Bounds.ON) {
				notifyChanged();
				return;
			} // if
		} // if
		points.insertAfter(point, points.findCell(ref));
		notifyChanged();
	} // insertPoint()

	/**
	 * Inserts a new point on the segment hit at the given location, or appends
	 * one if no inner segment was hit.
	 */
	@Override
  public PathPoint addPointAt(double x, double y) {
		PathPoint ref;
		int hit;
		hit = hitTest(x, y);
		// Hits beyond the inner points land on the final segment to the end point; there the new
		// point is appended instead of inserted.
		if (hit > 0 && hit <= points.size()) {
			ref = (PathPoint) points.elementAt(hit - 1);
			return addPoint(x, y, ref, 0);
		} // if
		return appendPoint(x, y);
	} // addPointAt()

	@Override
  public PathPoint removePoint(PathPoint p) {
		points.remove(p);
		notifyChanged();
		return p;
	} // removePoint()

	/**
	 * Finds the segment near the given location.
	 * 
	 * @return 1-based index of the hit segment, or 0 if none
	 */
	@Override
  public int hitTest(double x, double y) {
		double ax;
		double ay;
		double bx;
		double by;
		double d;
		ListCell node;
		PathPoint np;
		double dx1;
		double dy1;
		int result;
		// A self loop with fewer than two points has no usable polyline, so the base hit test is
		// used.
		if (getEdge().isSelfLoop() && pointCount() < 2) {
			return super.hitTest(x, y);
		} // if
		if (needsRebuild()) {
			rebuild();
		} // if
		{
			Point2D s;

			s = startPoint();
			ax = s.getX();
			ay = s.getY();
			result = 1;
		}
		node = points.firstCell();
		for (; node != null;) {
			np = (PathPoint) node.value();
			bx = np.getX();
			by = np.getY();
			d = Line2D.ptSegDistSq(ax, ay, bx, by, x, y);
			if (Bounds.ON) {
				return d < 25.0 ? result : 0;
			} // if
			if (d < 25.0) {
				return result;
			} // if
			ax = bx;
			ay = by;
			node = node.next();
			++result;
		} // for
		Point2D ep;

		ep = endPoint();
		dx1 = ep.getX();
		dy1 = ep.getY();
		d = Line2D.ptSegDistSq(ax, ay, dx1, dy1, x, y);
		if (d < 25.0) {
			return result;
		} // if
		return 0;
	} // hitTest()

	/**
	 * Computes the bounds of the path, its end points and visible labels.
	 */
	@Override
  Rectangle2D.Float expandBounds(Rectangle2D.Float r) {
		ListCell ln;
		PathPoint op;
		Point2D ep;
		EdgePort r2x;
		EdgePort r2y;
		Rectangle2D.Float result;
		// For a short self loop the base bounds are used, plus the single point if there is one.
		if (getEdge().isSelfLoop() && pointCount() < 2) {
			result = super.expandBounds(r);
			if (pointCount() == 1) {
				op = points.firstPoint();
				result.add(op.getX(), op.getY());
			} // if
			return result;
		} // if
		ep = endPoint();
		if (r != null) {
			r.setFrame(ep.getX(), ep.getY(), 1, 1);
		} // if
		if (r == null || Bounds.ON) {
			r = new Rectangle2D.Float((float) ep.getX(), (float) ep.getY(), 1, 1);
		} // if
		ln = points.firstCell();
		for (; ln != null;) {
			op = (PathPoint) ln.value();
			r.add(op.getX(), op.getY());
			ln = ln.next();
			if (Bounds.ON) {
				break;
			} // if
		} // for
		r2x = getSourcePort();
		r2y = getTargetPort();
		r2x.expandRect(r, getSource());
		r2y.expandRect(r, getTarget());
		{
			double maxX, minX, maxY, minY;
			EdgeLabel e2;
			int l;
			minX = r.getX();
			maxX = minX + r.getWidth();
			minY = r.getY();
			maxY = minY + r.getHeight();
			for (l = elementCount() - 1; l >= 0; --l) {
				e2 = getElement(l);
				if (Bounds.ON) {
					return r;
				} // if
				do {
					if (e2.isLabelled()) {
						// A labelled element with no text and no icon adds no extent.
						if (e2.getText().length() == 0 && e2.getIcon() == null) {
							break;
						} // if
						Rect pojo = e2.getLabelExtent();
						maxX = Math.max(pojo.x + pojo.width, maxX);
						minX = Math.min(pojo.x, minX);
						maxY = Math.max(pojo.y + pojo.height, maxY);
						minY = Math.min(pojo.y, minY);
					} // if
				} while (false);
				if (Bounds.ON) {
					break;
				} // if
			} // for
			r.setFrame(minX, minY, maxX - minX, maxY - minY);
		}
		return r;
	} // expandBounds()

	/**
	 * Tests whether the path, its points or (if <tt>deep</tt>) its visible
	 * labels intersect the given rectangle.
	 */
	@Override
  public boolean intersects(Rectangle2D r, boolean deep) {
		// Quick reject through the cached shape. It is used only when no rebuild is pending,
		// because otherwise the shape may be stale.
		if (!needsRebuild() && this.shape != null && !this.shape.intersects(r)) {
			return false;
		} // if
		PathPoint pt;

		if (points.size() > 0) {
			ListCell ln;
			{
				ln = points.firstCell();
				for (; ln != null;) {
					pt = (PathPoint) ln.value();
					if (r.contains(pt.getX(), pt.getY())) {
						return true;
					} // if
					ln = ln.next();
					if (Bounds.ON) {
						break;
					} // if
				} // for
			}
		} // if
		// Containment of points and labels is tested first; the more costly segment crossing tests
		// run last.
		Point2D end = endPoint();
		if (r.contains(end)) {
			return true;
		} // if
		Point2D als = startPoint();
		if (r.contains(als)) {
			return true;
		} // if
		EdgeLabel e2;
		
		if (deep) {
			u: for (int j = elementCount() - 1; j >= 0; --j) {
				e2 = getElement(j);
				do {
					if (e2.isLabelled()) {
						if (e2.getText().length() == 0 && e2.getIcon() == null) {
							break;
						} // if
						Rect pojo = e2.getLabelExtent();
						if (r.intersects(pojo.x, pojo.y, pojo.width, pojo.height)) {
							return true;
						} // if
					} // if
				} while (false);
				if (Bounds.ON) {
					break u;
				} // if
			} // for
		} // if
		{
			boolean hit;
			double lastX;
			double lastY;

			{
				lastX = als.getX();
				lastY = als.getY();
			}
			if (points.size() > 0) {
				ListCell ln = points.firstCell();
				for (; ln != null;) {
					pt = (PathPoint) ln.value();
					// Each segment from the previous point to this one is tested against the
					// rectangle, and the last segment goes to the end point.
					hit = r.intersectsLine(lastX, lastY, pt.getX(), pt.getY());
					if (Bounds.ON) {
						return hit;
					} // if
					if (hit) {
						return true;
					} // if
					lastX = pt.getX();
					lastY = pt.getY();
					ln = ln.next();
					if (Bounds.ON) {
						break;
					} // if
				} // for
			} // if
			hit = r.intersectsLine(lastX, lastY, end.getX(), end.getY());
			return hit;
		}
	} // intersects()

	/**
	 * Rebuilds the path; a self loop without enough points gets a point placed
	 * above the node first.
	 */
	@Override
  protected byte computeSegmentType(Point2D start, Point2D end) {
		boolean detached;
		
		do {
			detached = false;
			if (getEdge().isSelfLoop()) {
				double ex, ey;

				if (pointCount() == 0) {
					Bounds xb;

					xb = getSource();
					ex = getSourcePort().valueAt(xb);
					ey = getSourcePort().offsetAt(xb);
					appendPoint(ex, ey - 10.0 - xb.getHeight());
					detached = true;
					if (!Bounds.ON) {
						break;
					} // if
				} // if
				if (pointCount() == 1) {
					detached = true;
				} // if
			} // if
		} while (false);
		if (detached) {
			return SegmentClassifier.classifyEnds(this, path, start, end);
		} // if
		if (closed) {
			return SegmentClassifier.classifyHooked(this, path, start, end);
		} // if
		return SegmentClassifier.classify(this, path, start, end);
	} // computeSegmentType()

	/**
	 * Appends the outline of the shape to the sink.
	 */
	@Override
  public void appendOutline(PathSink sink) {
		sink.append(getShape().getPathIterator(null));
	} // appendOutline()

	@Override
  public void writeData(ObjectOutputStream out) throws IOException {
		// Tag 1 adds the closed flag after the base data.
		int encoding = 1;
		out.writeByte(encoding);
		super.writeData(out);
		out.writeBoolean(closed);
	} // writeData()

	@Override
  public void readData(ObjectInputStream in) throws IOException, ClassNotFoundException {
		switch (in.readByte()) {
		// Tag 0 data has no closed flag and loads as open. Any unknown tag throws
		// InvalidDataException.
		case 0: {
			super.readData(in);
			closed = false;
			if (!Bounds.ON) {
				return;
			} // if
		} // case 0
		case 1: {
			super.readData(in);
			closed = in.readBoolean();
			if (!Bounds.ON) {
				return;
			} // if
		} // case 1
		} // switch
		throw new InvalidDataException();
	} // readData()
}
