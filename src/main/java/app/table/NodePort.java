package app.table;

import app.geom.Point;
import app.graph.Edge;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A port of a node: a place on the node, given as the offset of its centre from the node centre,
 * where edge ends can be bound. Its look and hit tests come from its configuration.
 */
public class NodePort implements a.h.a.GraphItem {

	private static final NodePortConfigRegistry FACTORY = new NodePortConfigRegistry((ConstructorAccess) null);

	private static final double SIZE = 6;

	NodePortConfig config = FACTORY.getDefault();
	private Bounds owner;
	private Object parameter = Point.ORIGIN;
	private boolean selected;

	public NodePort() {
	}

	public NodePort(NodePort c) {
		config = c.config;
		parameter = c.parameter;
	}

	/** The registry of node port configurations. */
	public static NodePortConfigRegistry getFactory() {
		return FACTORY;
	}

	void bind(Bounds b) {
		owner = b;
	}

	public Bounds getOwner() {
		return owner;
	}

	/** The offset of the port centre from the node centre. */
	public PortOffset getModelParameter() {
		Point o = offsetOf(this);
		return o instanceof PortOffset ? (PortOffset) o : new PortOffset(o.x, o.y);
	}

	public void setModelParameter(Object p) {
		parameter = p;
	}

	public static Point offsetOf(NodePort c) {
		return c.parameter instanceof Point ? (Point) c.parameter : Point.ORIGIN;
	}

	/** The centre of the port. */
	public static Point positionOf(NodePort c) {
		Point o = offsetOf(c);
		return c.owner == null ? o : new Point(c.owner.getCenterX() + o.x, c.owner.getCenterY() + o.y);
	}

	public Point getLocation() {
		return positionOf(this);
	}

	public Rectangle2D getBounds() {
		Point p = getLocation();
		Rectangle2D r = new Rectangle2D.Double(p.x - SIZE / 2, p.y - SIZE / 2, SIZE, SIZE);
		if (config.boundsConsumer != null) {
			config.boundsConsumer.accept(this, r);
		}
		return r;
	}

	public boolean isEnabled() {
		return owner != null;
	}

	public void setSelected(boolean b) {
		if (b != selected) {
			selected = b;
			Graph g = owner == null ? null : owner.getGraph();
			if (g != null) {
				g.fireSelectionEvent(this);
			}
		}
	}

	public boolean isSelected() {
		return selected;
	}

	/** Whether the selection of the port shows on g. */
	public static boolean isSelectedIn(NodePort c, Graphics2D g) {
		return c.isSelected() && !RenderHints.VALUE_SELECTION_PAINTING_OFF.equals(g.getRenderingHint(RenderHints.KEY_SELECTION_PAINTING));
	}

	public void paint(Graphics2D g) {
		if (config.painter != null) {
			config.painter.paint(this, g);
			return;
		}
		Rectangle2D r = getBounds();
		g.setColor(isSelectedIn(this, g) ? Color.red : Color.black);
		g.draw(r);
	}

	public boolean contains(double x, double y) {
		return config.containsTest != null ? config.containsTest.contains(this, x, y) : getBounds().contains(x, y);
	}

	/** Where the line from (x, y) inside the port to (ox, oy) leaves it. */
	public boolean hitTest(double x, double y, double ox, double oy, Point2D result) {
		return config.intersectionTest != null && config.intersectionTest.hitTest(this, x, y, ox, oy, result);
	}

	// binding edge ends

	/** The port the source (or target) end of the edge is bound to, or null. */
	public static NodePort find(Graph g, Edge e, boolean source) {
		EdgeStyle r = g.getEdgeRealizer(e);
		return source ? captureLeft(r) : captureRight(r);
	}

	public static NodePort findRule(Graph g, Edge e, boolean source) {
		return find(g, e, source);
	}

	public static NodePort captureLeft(EdgeStyle r) {
		return r.getSourceNodePort();
	}

	public static NodePort captureRight(EdgeStyle r) {
		return r.getTargetNodePort();
	}

	/** Binds the source end of the edge to the port; null unbinds it. */
	public static void restoreLeft(NodePort c, EdgeStyle r) {
		r.setSourceNodePort(c);
	}

	public static void restoreRight(NodePort c, EdgeStyle r) {
		r.setTargetNodePort(c);
	}
}
