package app.graph;

/**
 * Cursor over edges.
 */
public interface EdgeCursor extends ItemCursor {

	Edge edge();

	default Edge current() {
		return edge();
	}

	default Edge currentEdge() {
		return edge();
	}
}
