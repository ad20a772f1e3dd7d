package app.table;

import app.graph.EdgeCursor;
import app.graph.NodeIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The plain painting order: nodes and edges in graph order, nodes first unless reversed; with
 * filled the selected elements come last, and only with closed the invisible ones are included.
 */
class SliderEditor implements LayerOrder {

	private boolean reversed, filled, closed;

	void setReversed(boolean b) {
		reversed = b;
	}

	void setFilled(boolean b) {
		filled = b;
	}

	void setClosed(boolean b) {
		closed = b;
	}

	public Iterator reverseIterator(Graph g, int types) {
		return list(g, types).iterator();
	}

	public Iterator forwardIterator(Graph g, int types) {
		List l = list(g, types);
		Collections.reverse(l);
		return l.iterator();
	}

	List list(Graph g, int types) {
		List nodes = new ArrayList(), edges = new ArrayList(), top = new ArrayList();
		for (NodeIterator i = g.nodes(); (types & 1) != 0 && i.ok(); i.next()) {
			Bounds r = g.getNodeRealizer(i.node());
			if (closed || r.isVisible()) {
				(filled && r.isSelected() ? top : nodes).add(i.node());
			}
		}
		for (EdgeCursor c = g.edges(); (types & 2) != 0 && c.ok(); c.next()) {
			EdgeStyle r = g.getEdgeRealizer(c.edge());
			if (closed || r.isVisible()) {
				(filled && r.isSelected() ? top : edges).add(c.edge());
			}
		}
		List l = new ArrayList(reversed ? edges : nodes);
		l.addAll(reversed ? nodes : edges);
		l.addAll(top);
		return l;
	}
}
