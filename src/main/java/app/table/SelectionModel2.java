package app.table;

import app.graph.Edge2;

/**
 * Is told which nodes an action on a view takes up and lets go.
 */
public interface SelectionModel2 {
	void selectNode(Edge2 node);

	void deselectNode(Edge2 node);
}
