package app.graph;

/**
 * Cursor over nodes.
 */
public interface NodeIterator extends ItemCursor {

	Node node();

	default Node current() {
		return node();
	}

	default Node currentNode() {
		return node();
	}
}
