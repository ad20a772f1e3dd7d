package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.geom.Point;
import app.graph.NodeIterator;

/**
 * The base of the snapping helpers of a view: a run starts at the point where a drag began
 * ({@link #begin}), each step chooses the best candidate snap per axis ({@link #selectSnap}), and
 * while the run lasts the helper is a drawable of the view that shows what it snapped to.
 */
public abstract class ToolBase implements Paintable {

	private final GraphView context;
	private final List snaps = new ArrayList();
	private Point anchor;
	private double tolerance = 5;

	protected ToolBase(GraphView context) {
		this.context = context;
	}

	public GraphView getContext() {
		return context;
	}

	/** How near, in view pixels, a point must come to snap. */
	public double getTolerance() {
		return tolerance;
	}

	public void setTolerance(double t) {
		tolerance = t;
	}

	/** Starts a run for a point dragged from anchor. */
	public void begin(Point anchor) {
		clearState();
		this.anchor = anchor;
	}

	public Point getAnchor() {
		return anchor;
	}

	/** Shows the snaps of the run in the view. */
	protected void init() {
		context.addDrawable(this);
	}

	/** Ends the run. */
	public void clearState() {
		clearSnap();
		anchor = null;
		if (context != null) {
			context.removeDrawable(this);
		}
	}

	public void clearSnap() {
		snaps.clear();
	}

	/** Adds to others the nodes of the graph that are not among elements. */
	protected void collectElements(Collection elements, List others) {
		for (NodeIterator i = context.getModel().nodes(); i.ok(); i.next()) {
			if (!elements.contains(i.node())) {
				others.add(i.node());
			}
		}
	}

	protected boolean isSpaceable(Bounds shape) {
		return shape != null && shape.isVisible();
	}

	/** Keeps the best scored snap of matches for x and for y and returns p moved onto them. */
	protected Point selectSnap(List matches, Point p) {
		Snap bx = null, by = null;
		for (Object o : matches) {
			Snap s = (Snap) o;
			if (s.isHorizontal() && (bx == null || s.getScore() > bx.getScore())) {
				bx = s;
			} else if (!s.isHorizontal() && (by == null || s.getScore() > by.getScore())) {
				by = s;
			}
		}
		clearSnap();
		if (bx != null) {
			snaps.add(bx);
		}
		if (by != null) {
			snaps.add(by);
		}
		context.updateView();
		return new Point(bx == null ? p.x : bx.getPosition(), by == null ? p.y : by.getPosition());
	}

	/** Draws a line with a head at its end. */
	static void drawArrow(Graphics2D g, double x1, double y1, double x2, double y2) {
		double l = Math.hypot(x2 - x1, y2 - y1);
		g.draw(new Line2D.Double(x1, y1, x2, y2));
		if (l > 0) {
			ArrowDecorator.DEFAULT.paint(g, x2, y2, (x2 - x1) / l, (y2 - y1) / l);
		}
	}

	protected void drawLine(Graphics2D g, double x1, double y1, double x2, double y2) {
		g.draw(new Line2D.Double(x1, y1, x2, y2));
	}

	public void paint(Graphics2D g) {
		g.setColor(Color.red);
		for (Object s : snaps) {
			if (((Snap) s).getTarget() instanceof Paintable) {
				((Paintable) ((Snap) s).getTarget()).paint(g);
			}
		}
	}

	public Rectangle getBounds() {
		Rectangle2D r = new Rectangle(0, 0, -1, -1);
		for (Object s : snaps) {
			if (((Snap) s).getTarget() instanceof Paintable) {
				Rectangle b = ((Paintable) ((Snap) s).getTarget()).getBounds();
				Bounds.add(r, b.x, b.y, b.width, b.height);
			}
		}
		return r.getBounds();
	}
}
