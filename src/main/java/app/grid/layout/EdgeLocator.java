package app.grid.layout;

import app.graph.Edge2;

/**
 * Finds the node of a table's rows and columns.
 */
interface EdgeLocator {
	Edge2 locate(FolderList list);
}
