package app.grid.layout;

/**
 * Selects table nodes.
 */
interface SelectionController {
	void setFolderSelected(Folder folder, boolean selected);
}
