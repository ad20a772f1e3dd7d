package app.table;

import app.graph.EdgeCursor;
import app.graph.NodeIterator;

/**
 * Is told before nodes or edges of a {@link Graph} change, so that it can record them.
 */
public interface ModelListener {
	void onNodesChanged(Graph g, NodeIterator nodes);

	void onEdgesChanged(Graph g, EdgeCursor edges);
}
