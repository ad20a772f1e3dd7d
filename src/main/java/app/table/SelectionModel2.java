package app.table;

import app.graph.Node;

/**
 * Is told which nodes an action on a view takes up and lets go.
 */
public interface SelectionModel2 {
	void selectNode(Node node);

	void deselectNode(Node node);
}
