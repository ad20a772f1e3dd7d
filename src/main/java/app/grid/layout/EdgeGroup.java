package app.grid.layout;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A row (lane) of a table node. Its child rows lie inside its insets; the left inset is its
 * header.
 */
public class EdgeGroup extends AbstractSizedItem implements RowContainer {
	private final Folder owner;
	private RowContainer parent;
	private boolean selected;

	EdgeGroup(Folder owner, double height, double min, Insets2 insets) {
		super(height, min, insets);
		this.owner = owner;
	}

	EdgeGroup(Folder owner, FolderList parent, double height, double min, Insets2 insets) {
		this(owner, height, min, insets);
		this.parent = parent;
	}

	/** A copy of the row and its child rows for the given table. */
	EdgeGroup(Folder owner, EdgeGroup source) {
		super(source);
		this.owner = owner;
		for (Object o : source.items) {
			EdgeGroup c = new EdgeGroup(owner, (EdgeGroup) o);
			c.parent = this;
			items.add(c);
		}
	}

	static void attachTo(EdgeGroup row, FolderList parent) {
		row.parent = parent;
	}

	Folder getOwner() {
		return owner;
	}

	/** The insets and the child rows. */
	double measureFor(Insets2 ins) {
		double h = ins.top + ins.bottom;
		for (Object o : items) {
			h += ((EdgeGroup) o).height();
		}
		return h;
	}

	public double height() {
		return Folder.sizeOf(this);
	}

	public double getHeight() {
		return height();
	}

	public void setHeight(double h) {
		setPreferredSize(h);
	}

	public double getMinimumHeight() {
		return getMinSize();
	}

	public void setMinimumHeight(double h) {
		setMinSize(h);
	}

	public Insets2 getInsets() {
		return getContext();
	}

	public void setInsets(Insets2 insets) {
		setContext(insets);
		Folder.notifyChanged(owner);
	}

	public RowContainer getParent() {
		return parent;
	}

	public int getIndex() {
		return parent.getRows().indexOf(this);
	}

	public Rectangle2D getBounds() {
		return Folder.bounds(this, parent, parent.getRows(), true);
	}

	public boolean isLeaf() {
		return items.isEmpty();
	}

	public List getRows() {
		return itemsView;
	}

	public List getChildRows() {
		return itemsView;
	}

	public List getChildren() {
		return itemsView;
	}

	public int getRowCount() {
		return items.size();
	}

	public int childCount() {
		return items.size();
	}

	public EdgeGroup getRowAt(int i) {
		return (EdgeGroup) items.get(i);
	}

	public EdgeGroup getChild(int i) {
		return getRowAt(i);
	}

	/** Appends a new child row. */
	public EdgeGroup getLastRow() {
		return getRowBefore(items.size());
	}

	/** Inserts a new child row, sized as the table's defaults say, at index i. */
	public EdgeGroup getRowBefore(int i) {
		EdgeGroup r = new EdgeGroup(owner, owner.rowHeight(), owner.rowSpacing(), owner.rowMargins());
		r.parent = this;
		items.add(i, r);
		Folder.notifyChanged(owner);
		return r;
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

	/** Removes the row; its child rows take its place. */
	public void toggle() {
		List l = parent instanceof EdgeGroup ? ((EdgeGroup) parent).items : FolderList.rowsOf((FolderList) parent);
		int i = l.indexOf(this);
		l.remove(i);
		for (Object o : items) {
			((EdgeGroup) o).parent = parent;
		}
		l.addAll(i, items);
		items.clear();
		Folder.notifyChanged(owner);
	}
}
