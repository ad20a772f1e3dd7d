package layout.collections;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.ListCell;
import app.graph.PointList;

/**
 * Hides nodes and edges of a graph by removing them, and restores them later.
 */
public class NodeMarks {

	protected final GraphElement graph;

	private final PointList hidden = new PointList();

	public NodeMarks(GraphElement graph) {
		this.graph = graph;
	}

	/** Hides the node with its edges. */
	public void hideNode(Node v) {
		for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
			hidden.add(e);
		}
		for (Edge e = v.firstInEdge(); e != null; e = e.nextInEdge()) {
			if (!e.isSelfLoop()) {
				hidden.add(e);
			}
		}
		graph.removeNode(v);
		hidden.add(v);
	}

	public void hideEdge(Edge e) {
		graph.removeEdge(e);
		hidden.add(e);
	}

	public void hideEdges(EdgeList edges) {
		for (ListCell c = edges.firstCell(); c != null; c = c.next()) {
			hideEdge((Edge) c.value());
		}
	}

	/** Restores the hidden edges whose nodes are in the graph. */
	public void restoreEdges() {
		for (ListCell c = hidden.lastCell(); c != null; c = c.prev()) {
			if (c.value() instanceof Edge) {
				Edge e = (Edge) c.value();
				if (graph.contains(e.source()) && graph.contains(e.target())) {
					hidden.removeCell(c);
					graph.reinsertEdge(e);
				}
			}
		}
	}

	/** Restores all hidden nodes and edges, the last hidden first. */
	public void restoreAll() {
		while (!hidden.isEmpty()) {
			Object o = hidden.removeLast();
			if (o instanceof Node) {
				graph.reinsertNode((Node) o);
			} else {
				graph.reinsertEdge((Edge) o);
			}
		}
	}
}
