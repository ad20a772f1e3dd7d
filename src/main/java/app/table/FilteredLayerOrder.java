package app.table;

import app.graph.Edge;
import app.graph.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The order of another traversal, sorted by paint layer; only with closed are invisible elements
 * kept.
 */
final class FilteredLayerOrder implements LayerOrder {

	private final LayerOrder inner;
	private final boolean closed;

	FilteredLayerOrder(LayerOrder inner, boolean closed) {
		this.inner = inner;
		this.closed = closed;
	}

	public Iterator reverseIterator(Graph g, int types) {
		return sorted(g, inner.reverseIterator(g, types), 1).iterator();
	}

	public Iterator forwardIterator(Graph g, int types) {
		return sorted(g, inner.forwardIterator(g, types), -1).iterator();
	}

	private List sorted(Graph g, Iterator it, int sign) {
		List l = new ArrayList();
		while (it.hasNext()) {
			Object o = it.next();
			if (closed || (o instanceof Edge ? g.getEdgeRealizer((Edge) o).isVisible() : g.getNodeRealizer((Node) o).isVisible())) {
				l.add(o);
			}
		}
		Collections.sort(l, (a, b) -> sign * (layer(g, a) - layer(g, b)));
		return l;
	}

	private static int layer(Graph g, Object o) {
		return o instanceof Edge ? g.getEdgeRealizer((Edge) o).getType() : g.getNodeRealizer((Node) o).getPriority();
	}
}
