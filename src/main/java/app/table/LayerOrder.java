package app.table;

import java.util.Iterator;

/**
 * The order in which the nodes and edges of a graph are painted. The types are bits: 1 nodes,
 * 2 edges.
 */
public interface LayerOrder {
	/** The elements from the back to the front: the painting order. */
	Iterator reverseIterator(Graph g, int types);

	/** The elements from the front to the back: the hit test order. */
	Iterator forwardIterator(Graph g, int types);

	default Iterator iterate(Graph g, int types) {
		return reverseIterator(g, types);
	}
}
