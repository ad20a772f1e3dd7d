package app.grid.layout;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A column of a table node. Its child columns lie inside its insets; the top inset is its header.
 */
public class Group extends AbstractSizedItem implements Section {
	private final Folder owner;
	private Section parent;
	private boolean selected;

	Group(Folder owner, double width, double min, Insets2 insets) {
		super(width, min, insets);
		this.owner = owner;
	}

	Group(Folder owner, FolderList parent, double width, double min, Insets2 insets) {
		this(owner, width, min, insets);
		this.parent = parent;
	}

	/** A copy of the column and its child columns for the given table. */
	Group(Folder owner, Group source) {
		super(source);
		this.owner = owner;
		for (Object o : source.items) {
			Group c = new Group(owner, (Group) o);
			c.parent = this;
			items.add(c);
		}
	}

	static void attachTo(Group column, FolderList parent) {
		column.parent = parent;
	}

	Folder getOwner() {
		return owner;
	}

	/** The insets and the child columns. */
	double measureFor(Insets2 ins) {
		double w = ins.left + ins.right;
		for (Object o : items) {
			w += ((Group) o).width();
		}
		return w;
	}

	public double width() {
		return Folder.sizeOf(this);
	}

	public double getWidth() {
		return width();
	}

	public void setWidth(double w) {
		setPreferredSize(w);
	}

	public double getMinimumWidth() {
		return getMinSize();
	}

	public void setMinimumWidth(double w) {
		setMinSize(w);
	}

	public Insets2 getInsets() {
		return getContext();
	}

	public void setInsets(Insets2 insets) {
		setContext(insets);
		Folder.notifyChanged(owner);
	}

	public Section getParent() {
		return parent;
	}

	public int getIndex() {
		return parent.getColumns().indexOf(this);
	}

	public Rectangle2D getBounds() {
		return Folder.bounds(this, parent, parent.getColumns(), false);
	}

	public boolean isLeaf() {
		return items.isEmpty();
	}

	public List getColumns() {
		return itemsView;
	}

	public List getChildColumns() {
		return itemsView;
	}

	public List getChildGroups() {
		return itemsView;
	}

	public int groupCount() {
		return items.size();
	}

	public Group getGroup(int i) {
		return (Group) items.get(i);
	}

	/** Appends a new child column. */
	public Group addColumn() {
		return insertColumn(items.size());
	}

	/** Inserts a new child column, sized as the table's defaults say, at index i. */
	public Group insertColumn(int i) {
		Group c = new Group(owner, owner.columnWidth(), owner.columnSpacing(), owner.columnMargins());
		c.parent = this;
		items.add(i, c);
		Folder.notifyChanged(owner);
		return c;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isExpanded() {
		return isSelected();
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	/** Removes the column; its child columns take its place. */
	public void toggle() {
		List l = parent instanceof Group ? ((Group) parent).items : FolderList.columnsOf((FolderList) parent);
		int i = l.indexOf(this);
		l.remove(i);
		for (Object o : items) {
			((Group) o).parent = parent;
		}
		l.addAll(i, items);
		items.clear();
		Folder.notifyChanged(owner);
	}
}
