package app.graph;

/**
 * Cursor over nodes.
 */
public interface NodeIterator extends NodeIterator2 {

	Edge2 node();

	default Edge2 current() {
		return node();
	}

	default Edge2 currentNode() {
		return node();
	}
}
