package app.table;

import app.geom.Rect;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeIterator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws a new edge in a view: from a node of the view's graph to the pointer, as the edge of a
 * graph of its own, the {@link SelectionPaintable} that the view shows over its graph. The node
 * under the pointer, the topmost one ({@link ElementComparator}), is the target: the edge ends at
 * it and its selection handle is painted. Off the nodes the free end is the edge cursor, marked by
 * the handle of the edge's label. The target's removal from the graph ({@link TargetRemovalListener})
 * marks the nodes anew.
 */
class SelectionHost {
	static final Color HANDLE_COLOR = new Color(0x3366CC);

	private final GraphView view;
	private final Node source;
	final SelectionPaintable paintable = new SelectionPaintable(this);
	private final Node end;
	private Node target;
	private boolean enabled = true;
	private double x, y;

	SelectionHost(GraphView view, Node source) {
		this.view = view;
		this.source = source;
		Bounds r = graph().getNodeRealizer(source);
		Node start = paintable.createNode();
		end = paintable.createNode();
		paintable.setNodeSize(start, 0, 0);
		paintable.setNodeSize(end, 0, 0);
		paintable.setCenter(start, r.getCenterX(), r.getCenterY());
		paintable.createEdgeWithRealizer(start, end, graph().getDefaultEdgeRealizer().copy());
		graph().addGraphListener(new TargetRemovalListener(this));
		view.addDrawable(paintable);
		moveTo(r.getCenterX(), r.getCenterY());
	}

	/** Moves the free end to (x, y), or onto the target there. */
	void moveTo(double x, double y) {
		this.x = x;
		this.y = y;
		List hits = new ArrayList();
		for (NodeIterator it = graph().nodes(); it.ok(); it.next()) {
			if (it.node() != source && graph().getNodeRealizer(it.node()).contains(x, y)) {
				hits.add(graph().getNodeRealizer(it.node()));
			}
		}
		Collections.sort(hits, new ElementComparator(this));
		target = hits.isEmpty() ? null : ((Bounds) hits.get(hits.size() - 1)).getNode();
		Bounds r = target == null ? null : graph().getNodeRealizer(target);
		paintable.setCenter(end, r == null ? x : r.getCenterX(), r == null ? y : r.getCenterY());
		view.updateView();
	}

	/** Ends the drawing with the new edge to the target, or with none. */
	Edge finish() {
		enabled = false;
		view.removeDrawable(paintable);
		Edge e = target == null ? null : graph().createEdgeWithRealizer(source, target, paintable.getEdgeRealizer(paintable.currentEdge()).copy());
		view.updateView();
		return e;
	}

	/** Marks the nodes anew at the last pointer position. */
	void update() {
		moveTo(x, y);
	}

	Graph graph() {
		return view.getGraph();
	}

	boolean isEdgeCursorVisible() {
		return target == null;
	}

	Rectangle2D handleOf(Bounds r) {
		return new Rectangle2D.Double(r.getX() - 3, r.getY() - 3, r.getWidth() + 6, r.getHeight() + 6);
	}

	void paintHandle(Graphics2D g, Bounds r) {
		g.setColor(HANDLE_COLOR);
		g.setStroke(new BasicStroke(2));
		g.draw(handleOf(r));
	}

	void paintHandle(Graphics2D g, EdgeLabel label) {
		Rect b = label.box();
		g.setColor(HANDLE_COLOR);
		g.setStroke(new BasicStroke(1));
		g.draw(new Rectangle2D.Double(b.x() - 2, b.y() - 2, b.width() + 4, b.height() + 4));
	}

	static boolean isEnabled(SelectionHost host) {
		return host.enabled;
	}

	static Node selectedNode(SelectionHost host) {
		return host.target;
	}

	/** The label of the new edge, or null. */
	static EdgeLabel selectedEdge(SelectionHost host) {
		EdgeStyle r = host.paintable.getEdgeRealizer(host.paintable.currentEdge());
		return r.labelCount() > 0 ? r.getLabel(0) : null;
	}

	static Object targetOf(SelectionHost host) {
		return host.target;
	}
}
