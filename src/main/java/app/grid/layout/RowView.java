package app.grid.layout;

/**
 * A view of one row of a table.
 */
interface RowView {
	boolean isLeaf();

	void setExpanded(boolean expand);

	boolean hasNoChildColumns(FolderList list);

	Folder getOwner();

	long getKind();
}
