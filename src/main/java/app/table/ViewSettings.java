package app.table;

import app.graph.Edge;
import app.graph.Node;

import java.util.Iterator;

/**
 * What lies at a point of a graph. The types are tested in the given order: 0 bends, 1 edge
 * ports, 2 edge labels, 3 edges, 4 nodes, 5 node labels, 6 node ports; the elements painted last
 * are found first.
 */
public class ViewSettings {

	private PathPoint bend;
	private EdgePort port;
	private EdgeLabel edgeLabel;
	private Edge edge;
	private Node node;
	private NodeLabel label;
	private NodePort nodePort;
	private final double x, y;

	/**
	 * Tests the graph of the view (a {@link ViewContext2}) or the graph itself at (x, y); with
	 * firstOnly only the first type that is hit is recorded.
	 */
	public ViewSettings(Object source, double x, double y, boolean firstOnly, int... types) {
		this.x = x;
		this.y = y;
		Graph g = source instanceof Graph ? (Graph) source : ((ViewContext2) source).getGraph();
		LayerOrder order = (source instanceof Graph ? new LayeredRenderer() : (LayeredRenderer) ((GraphView) source).getRenderer()).getPrimaryLayer();
		for (int t : types) {
			if (find(g, order, t) && firstOnly) {
				return;
			}
		}
	}

	private boolean find(Graph g, LayerOrder order, int type) {
		if (type >= 4) {
			for (Iterator k = order.forwardIterator(g, 1); k.hasNext(); ) {
				Node n = (Node) k.next();
				Bounds r = g.getNodeRealizer(n);
				if (type == 4 && r.isVisible() && r.contains(x, y)) {
					node = n;
					return true;
				}
				for (int j = 0; type == 5 && j < r.labelCount(); j++) {
					if (r.label(j).isVisible() && r.label(j).contains(x, y)) {
						label = r.label(j);
						return true;
					}
				}
				for (Iterator j = r.itemIterator(); type == 6 && j.hasNext(); ) {
					NodePort c = (NodePort) j.next();
					if (c.contains(x, y)) {
						nodePort = c;
						return true;
					}
				}
			}
			return false;
		}
		for (Iterator k = order.forwardIterator(g, 2); k.hasNext(); ) {
			Edge e = (Edge) k.next();
			EdgeStyle r = g.getEdgeRealizer(e);
			if (!r.isVisible()) {
				continue;
			}
			if (type == 0) {
				for (PointIterator i = r.points(); i.ok(); i.next()) {
					if (i.getItems().isNear(x, y)) {
						bend = i.getItems();
						return true;
					}
				}
			} else if (type == 1) {
				if (r.getSourcePort().contains(x, y) || r.getTargetPort().contains(x, y)) {
					port = r.getSourcePort().contains(x, y) ? r.getSourcePort() : r.getTargetPort();
					return true;
				}
			} else if (type == 2) {
				for (int j = 0; j < r.labelCount(); j++) {
					if (r.label(j).isVisible() && r.label(j).contains(x, y)) {
						edgeLabel = r.label(j);
						return true;
					}
				}
			} else if (r.contains(x, y)) {
				edge = e;
				return true;
			}
		}
		return false;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public boolean hasHits() {
		return bend != null || port != null || edgeLabel != null || edge != null || node != null || label != null || nodePort != null;
	}

	public boolean isBendHit() {
		return bend != null;
	}

	public PathPoint getHitBend() {
		return bend;
	}

	public boolean isPortHit() {
		return port != null;
	}

	public EdgePort getHitPort() {
		return port;
	}

	public boolean isEdgeLabelHit() {
		return edgeLabel != null;
	}

	public EdgeLabel getHitEdgeLabel() {
		return edgeLabel;
	}

	public boolean isEdgeHit() {
		return edge != null;
	}

	public Edge getHitEdge() {
		return edge;
	}

	public boolean isNodeHit() {
		return node != null;
	}

	public Node getHitNode() {
		return node;
	}

	public boolean isLabelHit() {
		return label != null;
	}

	public NodeLabel getHitLabel() {
		return label;
	}

	public boolean isNodePortHit() {
		return nodePort != null;
	}

	public NodePort getHitNodePort() {
		return nodePort;
	}
}
