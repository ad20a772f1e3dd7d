package app.layout.tree;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeIterator;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out the trees of a graph, whose edges run from parents to children. The nodes are put in
 * rows by depth, top-aligned; then, from the leaves up, {@link #centerChildren(Node, byte)}
 * arranges the subtrees of each node's children and places the node over them. The trees are set
 * side by side, and each tree edge runs from the middle of the parent's bottom side to the link
 * point of the child's path.
 */
public abstract class PathLayout extends LayoutStage {
	/** The distance between two rows and between two trees. */
	protected double distance = 20;

	private LayoutGraph graph;
	private Map<Node, Double> rowTops;
	private Map<Node, LayoutPath> paths;
	private Map<Node, LayoutPath> layouts;

	public PathLayout() {
	}

	/** True if no node has more than one parent. */
	public boolean canLayout(LayoutGraph graph) {
		for (NodeIterator i = graph.nodes(); i.ok(); i.next()) {
			if (i.node().inDegree() > 1) {
				return false;
			}
		}
		return true;
	}

	public void doLayout(LayoutGraph graph) {
		this.graph = graph;
		rowTops = new HashMap<>();
		paths = new HashMap<>();
		layouts = new HashMap<>();
		List<Node> roots = new ArrayList<>();
		for (NodeIterator i = graph.nodes(); i.ok(); i.next()) {
			if (i.node().inDegree() == 0) {
				roots.add(i.node());
			}
		}
		List<Node> row = roots;
		double top = 0;
		while (!row.isEmpty()) {
			List<Node> next = new ArrayList<>();
			double height = 0;
			for (Node v : row) {
				rowTops.put(v, top);
				graph.setLocation(v, graph.getX(v), top);
				height = Math.max(height, graph.getHeight(v));
				for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
					if (!rowTops.containsKey(e.target())) {
						next.add(e.target());
					}
				}
			}
			top += height + distance;
			row = next;
		}
		double right = 0;
		for (int k = 0; k < roots.size(); k++) {
			LayoutPath tree = lay(roots.get(k));
			Rectangle2D b = tree.getBounds();
			if (k > 0) {
				tree.translate(right + distance - b.getX(), 0);
			}
			right = tree.getBounds().getMaxX();
		}
		for (Node v : rowTops.keySet()) {
			Edge e = v.firstInEdge();
			if (e != null) {
				LayoutPath p = layoutOf(v);
				Node u = e.source();
				graph.edgeRealizerOf(e).setSourcePoint(new Point(graph.getX(u) + graph.getWidth(u) / 2, graph.getY(u) + graph.getHeight(u)));
				graph.edgeRealizerOf(e).setTargetPoint(new Point(p.linkX, p.rowTop + p.linkY));
			}
		}
		this.graph = null;
	}

	private LayoutPath lay(Node v) {
		for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
			if (!layouts.containsKey(e.target())) {
				lay(e.target());
			}
		}
		LayoutPath p = centerChildren(v, defaultPort(v));
		layouts.put(v, p);
		return p;
	}

	/** The port value that {@link #centerChildren(Node, byte)} gets for the node. */
	protected byte defaultPort(Node node) {
		return 0;
	}

	/**
	 * Arranges the laid out subtrees of the node's children, places the node and returns the path of
	 * the node's subtree.
	 */
	protected abstract LayoutPath centerChildren(Node node, byte port);

	/** The path of the node alone. */
	protected LayoutPath pathOf(Node node) {
		LayoutPath p = paths.get(node);
		if (p == null) {
			p = new LayoutPath(graph, node, rowTops.get(node));
			paths.put(node, p);
		}
		return p;
	}

	/** The path of the node's subtree, once {@link #centerChildren(Node, byte)} has made it. */
	protected LayoutPath layoutOf(Node node) {
		return layouts.get(node);
	}
}
