package app.layout;

import app.geom.Point;
import app.geom.OrientedBox;
import app.graph.Edge;
import app.graph.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A layout graph for tests: unlabelled nodes and straight edges whose geometry lives in maps.
 */
public class SimpleLayoutGraph extends LayoutGraph {
	private final Map<Node, Box> boxes = new HashMap<>();
	private final Map<Edge, Route> routes = new HashMap<>();
	private final Map<Node, List<NodeLabelLayout>> labels = new HashMap<>();

	public Node node(double x, double y, double w, double h) {
		Node v = createNode();
		Box b = new Box();
		b.setLocation(x, y);
		b.setSize(w, h);
		boxes.put(v, b);
		return v;
	}

	public Edge edge(Node s, Node t) {
		Edge e = createEdge(s, t);
		Route r = new Route();
		r.source = getCenter(s);
		r.target = getCenter(t);
		routes.put(e, r);
		return e;
	}

	/** Adds a w x h label whose upper left corner stays at (dx, dy) from the node's. */
	public void label(Node v, double dx, double dy, double w, double h) {
		labels.computeIfAbsent(v, k -> new ArrayList<>()).add(() -> new OrientedBox(getX(v) + dx, getY(v) + dy + h, w, h));
	}

	public NodeLayout nodeRealizerOf(Node v) {
		return boxes.get(v);
	}

	public EdgeLayout edgeRealizerOf(Edge e) {
		return routes.get(e);
	}

	public NodeLabelLayout[] getNodeLabels(Node v) {
		return labels.getOrDefault(v, List.of()).toArray(new NodeLabelLayout[0]);
	}

	public EdgeLabelLayout[] getEdgeLabels(Edge e) {
		return new EdgeLabelLayout[0];
	}

	public Node getNodeOf(NodeLabelLayout label) {
		return null;
	}

	public Edge getEdgeOf(EdgeLabelLayout label) {
		return null;
	}

	protected LabelLayoutFactory createEditor() {
		return null;
	}

	static class Box implements NodeLayout {
		double x, y, w, h;

		public double getX() { return x; }
		public double getY() { return y; }
		public double getWidth() { return w; }
		public double getHeight() { return h; }
		public void setLocation(double x, double y) { this.x = x; this.y = y; }
		public void setSize(double w, double h) { this.w = w; this.h = h; }
	}

	static class Route implements EdgeLayout {
		Point source, target;

		public Point getSourcePoint() { return source; }
		public void setSourcePoint(Point p) { source = p; }
		public Point getTargetPoint() { return target; }
		public void setTargetPoint(Point p) { target = p; }
		public int pointCount() { return 0; }
		public Point getPointAt(int i) { throw new IndexOutOfBoundsException(); }
		public void clearBends() { }
	}
}
