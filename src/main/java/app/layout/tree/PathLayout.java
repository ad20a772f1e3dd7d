package app.layout.tree;

import app.geom.Palette;
import app.graph.Edge;
import app.graph.Edge2;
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
 * rows by depth, top-aligned; then, from the leaves up, {@link #centerChildren(Edge2, byte)}
 * arranges the subtrees of each node's children and places the node over them. The trees are set
 * side by side, and each tree edge runs from the middle of the parent's bottom side to the link
 * point of the child's path.
 */
public abstract class PathLayout extends LayoutStage {
	/** The distance between two rows and between two trees. */
	protected double distance = 20;

	private LayoutGraph graph;
	private Map<Edge2, Double> rowTops;
	private Map<Edge2, LayoutPath> paths;
	private Map<Edge2, LayoutPath> layouts;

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
		List<Edge2> roots = new ArrayList<>();
		for (NodeIterator i = graph.nodes(); i.ok(); i.next()) {
			if (i.node().inDegree() == 0) {
				roots.add(i.node());
			}
		}
		List<Edge2> row = roots;
		double top = 0;
		while (!row.isEmpty()) {
			List<Edge2> next = new ArrayList<>();
			double height = 0;
			for (Edge2 v : row) {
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
		for (Edge2 v : rowTops.keySet()) {
			Edge e = v.firstInEdge();
			if (e != null) {
				LayoutPath p = layoutOf(v);
				Edge2 u = e.source();
				graph.edgeRealizerOf(e).setSourcePoint(new Palette(graph.getX(u) + graph.getWidth(u) / 2, graph.getY(u) + graph.getHeight(u)));
				graph.edgeRealizerOf(e).setTargetPoint(new Palette(p.linkX, p.rowTop + p.linkY));
			}
		}
		this.graph = null;
	}

	private LayoutPath lay(Edge2 v) {
		for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
			if (!layouts.containsKey(e.target())) {
				lay(e.target());
			}
		}
		LayoutPath p = centerChildren(v, defaultPort(v));
		layouts.put(v, p);
		return p;
	}

	/** The port value that {@link #centerChildren(Edge2, byte)} gets for the node. */
	protected byte defaultPort(Edge2 node) {
		return 0;
	}

	/**
	 * Arranges the laid out subtrees of the node's children, places the node and returns the path of
	 * the node's subtree.
	 */
	protected abstract LayoutPath centerChildren(Edge2 node, byte port);

	/** The path of the node alone. */
	protected LayoutPath pathOf(Edge2 node) {
		LayoutPath p = paths.get(node);
		if (p == null) {
			p = new LayoutPath(graph, node, rowTops.get(node));
			paths.put(node, p);
		}
		return p;
	}

	/** The path of the node's subtree, once {@link #centerChildren(Edge2, byte)} has made it. */
	protected LayoutPath layoutOf(Edge2 node) {
		return layouts.get(node);
	}
}
