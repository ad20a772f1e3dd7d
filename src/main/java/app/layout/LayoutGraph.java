package app.layout;

import app.geom.Point;
import app.geom.Rect;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.ItemCursor;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A graph whose nodes, edges and labels have a geometry. Subclasses say where each element keeps
 * its layout; this class reads and writes the geometry through those layouts.
 */
public abstract class LayoutGraph extends GraphElement implements GraphLayout {

	private LabelLayoutFactory labelFactory;

	public LayoutGraph() {
	}

	/** Copies the nodes of src that the cursor names, and the edges between them. */
	public LayoutGraph(GraphElement src, ItemCursor nodes) {
		super(src, nodes);
	}

	public abstract NodeLayout nodeRealizerOf(Node v);

	public abstract EdgeLayout edgeRealizerOf(Edge e);

	public abstract NodeLabelLayout[] getNodeLabels(Node v);

	public abstract EdgeLabelLayout[] getEdgeLabels(Edge e);

	public abstract Node getNodeOf(NodeLabelLayout label);

	public abstract Edge getEdgeOf(EdgeLabelLayout label);

	/** Creates the factory that makes and attaches the labels of this graph. */
	protected abstract LabelLayoutFactory createEditor();

	public LabelLayoutFactory getLabelLayoutFactory() {
		if (labelFactory == null) {
			labelFactory = createEditor();
		}
		return labelFactory;
	}

	public NodeLayout getNodeLayout(Object node) {
		return nodeRealizerOf((Node) node);
	}

	public EdgeLayout getEdgeLayout(Object edge) {
		return edgeRealizerOf((Edge) edge);
	}

	public NodeLabelLayout[] getNodeLabelLayouts(Object node) {
		return getNodeLabels((Node) node);
	}

	public EdgeLabelLayout[] getEdgeLabelLayouts(Object edge) {
		return getEdgeLabels((Edge) edge);
	}

	/** The smallest rectangle that holds all nodes, edge points and labels; (0, 0, -1, -1) if there are none. */
	public Rectangle getBoundingBox() {
		Rectangle2D r = null;
		for (NodeIterator i = nodes(); i.ok(); i.next()) {
			Rect b = getRectangle(i.node());
			r = add(r, b.x, b.y, b.width, b.height);
			for (NodeLabelLayout l : getNodeLabels(i.node())) {
				r = add(r, l.box());
			}
		}
		for (EdgeCursor c = edges(); c.ok(); c.next()) {
			EdgeLayout el = edgeRealizerOf(c.edge());
			r = add(r, el.getSourcePoint().x, el.getSourcePoint().y, 0, 0);
			for (int i = 0; i < el.pointCount(); i++) {
				r = add(r, el.getPointAt(i).x, el.getPointAt(i).y, 0, 0);
			}
			r = add(r, el.getTargetPoint().x, el.getTargetPoint().y, 0, 0);
			for (EdgeLabelLayout l : getEdgeLabels(c.edge())) {
				r = add(r, l.box());
			}
		}
		return r == null ? new Rectangle(0, 0, -1, -1) : r.getBounds();
	}

	private static Rectangle2D add(Rectangle2D r, Rect b) {
		return add(r, b.x, b.y, b.width, b.height);
	}

	private static Rectangle2D add(Rectangle2D r, double x, double y, double w, double h) {
		if (r == null) {
			return new Rectangle2D.Double(x, y, w, h);
		}
		r.add(x, y);
		r.add(x + w, y + h);
		return r;
	}

	public double getX(Node v) {
		return nodeRealizerOf(v).getX();
	}

	public double getY(Node v) {
		return nodeRealizerOf(v).getY();
	}

	public double getWidth(Node v) {
		return nodeRealizerOf(v).getWidth();
	}

	public double getHeight(Node v) {
		return nodeRealizerOf(v).getHeight();
	}

	/** The upper left corner of the node. */
	public Point getLocation(Node v) {
		NodeLayout l = nodeRealizerOf(v);
		return new Point(l.getX(), l.getY());
	}

	public Point getCenter(Node v) {
		NodeLayout l = nodeRealizerOf(v);
		return new Point(l.getX() + l.getWidth() / 2, l.getY() + l.getHeight() / 2);
	}

	public Rect getRectangle(Node v) {
		NodeLayout l = nodeRealizerOf(v);
		return new Rect(l.getX(), l.getY(), l.getWidth(), l.getHeight());
	}

	/** Moves the node so that its upper left corner lies on (x, y). */
	public void setLocation(Node v, double x, double y) {
		nodeRealizerOf(v).setLocation(x, y);
	}

	public void setLocation(Node v, Point p) {
		setLocation(v, p.x, p.y);
	}

	/** Moves the node so that its centre lies on (x, y). */
	public void setCenter(Node v, double x, double y) {
		NodeLayout l = nodeRealizerOf(v);
		l.setLocation(x - l.getWidth() / 2, y - l.getHeight() / 2);
	}

	/** The point where the edge leaves its source node. */
	public Point getSourcePoint(Edge e) {
		return edgeRealizerOf(e).getSourcePoint();
	}

	/** The point where the edge reaches its target node. */
	public Point getTargetPoint(Edge e) {
		return edgeRealizerOf(e).getTargetPoint();
	}

	public void setDataMap(Object key, DataMap map) {
		addDataProvider(key, map);
	}

	public NodeLayout layoutOf(Node v) {
		return nodeRealizerOf(v);
	}

	public NodeLayout getLayout(Object node) {
		return getNodeLayout(node);
	}

	public NodeLayout getBounds(Object node) {
		return getNodeLayout(node);
	}

	public NodeLayout boundsOf(Object node) {
		return getNodeLayout(node);
	}

	public NodeLayout nodeInfo(Node v) {
		return nodeRealizerOf(v);
	}

	public NodeLabelLayout[] labelsOf(Node v) {
		return getNodeLabels(v);
	}

	public Point coordinateOf(Node v) {
		return getCenter(v);
	}

	public Point locationOf(Node v) {
		return getLocation(v);
	}

	public double getLocationY(Node v) {
		return getY(v);
	}

	public void setPosition(Node v, double x, double y) {
		setLocation(v, x, y);
	}

	public void setX(Node v, double x) {
		setLocation(v, x, getY(v));
	}

	public void setY(Node v, double y) {
		setLocation(v, getX(v), y);
	}

	/** Sets the end point of an edge that enters its node at the top: its target point. */
	public void setTopPort(Edge e, Point p) {
		edgeRealizerOf(e).setTargetPoint(p);
	}

	/** Sets the end point of an edge that leaves its node at the bottom: its source point. */
	public void setBottomPort(Edge e, Point p) {
		edgeRealizerOf(e).setSourcePoint(p);
	}
}
