package app.table;

import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.NodeIterator;
import app.graph.view.GraphModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The painting order of nested graphs: outer nodes before the nodes inside them, then the edges;
 * reversed puts the edges first.
 */
final class BindingTag implements LayerOrder {

	boolean reversed;
	private final LayeredRenderer owner;

	BindingTag(LayeredRenderer owner) {
		this.owner = owner;
	}

	public Iterator reverseIterator(Graph g, int types) {
		return list(g, types).iterator();
	}

	public Iterator forwardIterator(Graph g, int types) {
		List l = list(g, types);
		Collections.reverse(l);
		return l.iterator();
	}

	private List list(Graph g, int types) {
		List nodes = new ArrayList(), edges = new ArrayList();
		for (NodeIterator i = g.nodes(); (types & 1) != 0 && i.ok(); i.next()) {
			nodes.add(i.node());
		}
		GraphModel m = g.getGraphModel();
		if (m != null) {
			Collections.sort(nodes, Comparator.comparingInt(v -> m.depth((Node) v)));
		}
		for (EdgeCursor c = g.edges(); (types & 2) != 0 && c.ok(); c.next()) {
			edges.add(c.edge());
		}
		List l = new ArrayList(reversed ? edges : nodes);
		l.addAll(reversed ? nodes : edges);
		return l;
	}
}
