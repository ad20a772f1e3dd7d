package app.table;

import app.graph.Node;

/**
 * Is told which nodes an action on a view takes up and lets go.
 */
public interface NodeSelectionModel {
	void selectNode(Node node);

	void deselectNode(Node node);
}
