package app.grid.layout;

/**
 * Presents an EdgeGroup row as a RowView. Leaf tests go to the row and expansion changes go to the
 * tree. getOwner climbs through the parent rows and returns the owning Folder of the FolderList it
 * reaches, or null if the chain ends anywhere else.
 */
final class RowAdapter implements RowView {

	private final EdgeGroup row;
	private final RowTree tree;

	RowAdapter(RowTree tree, EdgeGroup row) {
		this.tree = tree;
		this.row = row;
	}

	public boolean isLeaf() {
		return row.isLeaf();
	}

	public void setExpanded(boolean expand) {
		tree.setExpanded(row, expand);
	}

	/**
	 * Answers for the given list, not the wrapped row: true when the list has no leaf columns at
	 * any depth.
	 */
	public boolean hasNoChildColumns(FolderList node) {
		return node.getColumnsDeep().isEmpty();
	}

	public Folder getOwner() {
		boolean flag = Folder.checkFlag;
		RowContainer parent = row.getParent();
		do {
			if (parent instanceof EdgeGroup)
				parent = ((EdgeGroup) parent).getParent();
			else
				break;
			if (flag)
				return null;
		} while (!flag);
		if (parent instanceof FolderList)
			return ((FolderList) parent).getOwner();
		else
			return null;
	}

	public long getKind() {
		return 0x200000000L;
	}
}
