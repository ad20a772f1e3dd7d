package app.grid.layout;

import app.graph.Node;

/**
 * Finds the node of a table's rows and columns.
 */
interface EdgeLocator {
	Node locate(FolderList list);
}
