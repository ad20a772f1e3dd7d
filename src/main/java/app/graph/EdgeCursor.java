package app.graph;

/**
 * Cursor over edges.
 */
public interface EdgeCursor extends NodeIterator2 {

	Edge edge();

	default Edge current() {
		return edge();
	}

	default Edge currentEdge() {
		return edge();
	}
}
