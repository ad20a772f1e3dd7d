/*
 * Holds the top-level rows and columns of one Folder grid and performs the structural edits on
 * them. Callers get read-only views of the lists. Inserting or moving a row or column, clamping a
 * node into a row or column, and changing the padding all recompute or refresh the owning grid's
 * size. Every method that moves or resizes things turns grid batching off for the duration. It
 * restores batching on both normal and exceptional exit. Many public methods are alternate names
 * that forward to the row, column and padding methods.
 */
package app.grid.layout;

import app.graph.Node;
import app.geom.Insets2;
import app.table.Bounds;
import app.table.Graph;
import app.table.HashedNode;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FolderList implements RowContainer, Section {

	private final List rows;
	/**
	 * Read-only wrapper over rows, so later inserts and moves show through it.
	 */
	private final List rowsView;
	private final List columns;
	private final List columnsView;
	private Insets2 padding;
	private final Folder grid;
	private static final long KEY = HashedNode.join(8571411478184118768L, -6779110068497178232L, null).next(246684507376515L);

	/**
	 * A new list starts with exactly one row and one column, built from the given sizes, spacing
	 * and margins.
	 */
	FolderList(Folder grid, double columnWidth, double rowHeight,
			double columnSpace, double rowSpace, Insets2 columnMargins, Insets2 rowMargins) {
		this.grid = grid;
		this.rows = new ArrayList();
		this.rowsView = Collections.unmodifiableList(rows);
		this.rows.add(new EdgeGroup(grid, this, rowHeight, rowSpace, rowMargins));
		this.columns = new ArrayList();
		this.columns.add(new Group(grid, this, columnWidth, columnSpace,columnMargins));
		this.columnsView = Collections.unmodifiableList(columns);
		padding = Folder.defaultMargins();
	}

	/**
	 * Copies each source row and column into a new group bound to the new grid and re-attaches it
	 * to this list; the padding object is shared with the source, not copied.
	 */
	FolderList(Folder grid, FolderList source) {
		boolean flag = Folder.checkFlag;
		this.grid = grid;
		this.rows = new ArrayList(source.rows.size());
		this.rowsView = Collections.unmodifiableList(rows);
		Iterator iterator = source.rows.iterator();
		do {
			if (iterator.hasNext() == false)
				break;
			EdgeGroup row = new EdgeGroup(grid, (EdgeGroup)iterator.next());
			rows.add(row);
			EdgeGroup.attachTo(row, this);
		} while (!flag);
		this.columns = new ArrayList(source.columns.size());
		this.columnsView = Collections.unmodifiableList(columns);
		iterator = source.columns.iterator();
		do {
			if (iterator.hasNext() == false)
				break;
			Group column = new Group(grid, (Group)iterator.next());
			columns.add(column);
			Group.attachTo(column, this);
		} while (!flag);
		padding = source.padding;
	}

	public Folder getOwner() {
		return grid;
	}

	public int getRowCount() {
		return rows.size();
	}

	public EdgeGroup getRow(int i) {
		return (EdgeGroup)rows.get(i);
	}

	/**
	 * Returns null when the node is outside the grid; otherwise returns the row found at the
	 * centre of the node's bounds.
	 */
	public EdgeGroup rowFor(Node edge) {
		Folder.prepareEdge(grid, edge);
		if (Folder.isInside(grid, edge)) {
			Bounds bounds = Folder.boundsFor(getOwner(), edge);
			return Folder.rowAt(grid, bounds.centerX(), bounds.centerY());
		} else {
			return null;
		}
	}

	public EdgeGroup rowAt(double x, double y) {
		return Folder.rowAt(grid, x, y);
	}

	/**
	 * Moves the edge horizontally into the row's bounds and centres it vertically on the row. For
	 * example, with a row spanning x 10..50 and centre y 30, an edge centred at x 70 ends up centred
	 * at (50, 30).
	 * It does nothing if the edge is outside the grid or the row does not belong to this group.
	 */
	public void clampRowX(Node edge, EdgeGroup row) {
		long grid_flag = FolderList.KEY ^ 0xd110536fd7eL;
		boolean batching;
		Graph graph;
		double x;

		Folder.prepareEdge(grid, edge);
		if (!Folder.isInside(grid, edge))
			return;
		if (!isInsideRow(row))
			return;

		if (!row.getChildRows().isEmpty())
			throw new IllegalArgumentException("row has child rows");
		// Batching is switched off while the node moves and restored afterwards, including when
		// the move throws.
		batching = Folder.isBatching(grid);
		if (batching)
			Folder.setBatching(grid, false);
		try {
			Rectangle2D rect = Folder.rowBounds(grid, row);
			graph = (Graph)edge.getGraph();
			x = graph.getNodeCenterX(edge);
			if (x < rect.getMinX())
				x = rect.getMinX();
			if (x > rect.getMaxX())
				x = rect.getMaxX();
			graph.setCenter(edge, x, rect.getCenterY());
		} catch (Throwable throwable) {
			if (batching)
				Folder.setBatching(grid, batching);
			throw throwable;
		}
		if (batching)
			Folder.setBatching(grid, batching);
	}

	// Walks up through the parent rows and checks that the topmost parent is this group.
	private boolean isInsideRow(EdgeGroup row) {
		RowContainer parent = row.getParent();
		do {

			if (parent instanceof EdgeGroup)
				parent = ((EdgeGroup) parent).getParent();
			else if (parent == this)
				return true;
			else
				break;

		} while (!Folder.checkFlag);
		return false;
	}

	/**
	 * Returns a new list of leaf rows in depth-first order, so later changes to it do not affect
	 * this group.
	 */
	public Collection getRowsDeep() {
		ArrayList list = new ArrayList();
		collectRows(rows, list);
		return list;
	}

	private void collectRows(List list, List collector) {
		boolean flag = Folder.checkFlag;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			EdgeGroup row = (EdgeGroup) iterator.next();
			if (row.isLeaf())
				collector.add(row);
			if (!row.getChildRows().isEmpty()) {
				collectRows(row.getChildRows(), collector);
				if (flag)
					break;
			}
		}

	}

	public int getColumnCount() {
		return columns.size();
	}

	public Group getColumn(int i) {
		return (Group) columns.get(i);
	}

	public Group columnFor(Node edge) {
		Folder.prepareEdge(grid, edge);
		if (Folder.isInside(grid, edge)) {
			Bounds bounds = Folder.boundsFor(getOwner(), edge);
			return Folder.columnAt(grid, bounds.centerX(), bounds.centerY());
		} else {
			return null;
		}
	}

	public Group columnAt(double x, double y) {
		return Folder.columnAt(grid, x, y);
	}

	
	/**
	 * Mirrors clampRowX on the other axis. The node's y is clamped into the column's vertical span
	 * and its x is set to the column's centre. For example, a column spanning y 0..100 with centre
	 * x 20 moves a node at y -5 to (20, 0). Only leaf columns are accepted.
	 */
	public void clampColumnY(Node edge, Group column) {
		long key = FolderList.KEY ^ 0x59b21f30e8c1L;
		
		Folder.prepareEdge(grid, edge);
		if (!Folder.isInside(grid, edge))
			return;
		if (!isInsideColumn(column))
			return;
		if (!column.getChildColumns().isEmpty())
			throw new IllegalArgumentException("column has child columns");
		boolean batching = Folder.isBatching(grid);
		if (batching)
			Folder.setBatching(grid, false);
		try {
			Rectangle2D rect = Folder.columnBounds(grid, column);
			Graph graph = (Graph)edge.getGraph();
			double y = graph.getNodeCenterY(edge);
			if (y < rect.getMinY())
				y = rect.getMinY();
			if (y > rect.getMaxY())
				y = rect.getMaxY();
			graph.setCenter(edge, rect.getCenterX(), y);
		} catch (Throwable throwable) {
			if (batching)
				Folder.setBatching(grid, batching);
			throw throwable;
		}
		if (batching)
			Folder.setBatching(grid, batching);
	}

	// Walks up through the parent columns and checks that the topmost parent is this group.
	private boolean isInsideColumn(Group column) {
		Section parent = column.getParent();
		do {

			if (parent instanceof Group)
				parent = ((Group) parent).getParent();
			else if (parent == this)
				return true;
			else
				break;

		} while (!Folder.checkFlag);
		return false;
	}

	public Collection getColumnsDeep() {
		ArrayList list = new ArrayList();
		collectColumns(columns, list);
		return list;
	}

	private void collectColumns(List list, List collector) {
		boolean flag = Folder.checkFlag;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Group column = (Group) iterator.next();
			if (column.isLeaf())
				collector.add(column);
			if (!column.getChildColumns().isEmpty()) {
				collectColumns(column.getChildColumns(), collector);
				if (flag)
					break;
			}
		}

	}

	/**
	 * A null padding falls back to the grid's default margins. The grid is then resized to the
	 * measured margins plus the sum of column widths and row heights. For example, left and right
	 * margins of 5 with columns of 100 and 50 give a width of 160.
	 */
	public void setPadding(Insets2 padding) {
		boolean flag = Folder.checkFlag;
		if (padding == null)
			this.padding = Folder.defaultMargins();
		else
			this.padding = padding;
		Margins margins = new Margins();
		Folder.measureHorizontal(grid, margins);
		Folder.measureVertical(grid, margins);
		double width = margins.left + margins.right;
		double height = margins.top + margins.bottom;
		for (Iterator iterator = getColumns().iterator(); iterator.hasNext();) {
			width += ((Group) iterator.next()).width();
			if (flag)
				break;
		}

		for (Iterator iterator1 = getRows().iterator(); iterator1.hasNext();) {
			height += ((EdgeGroup) iterator1.next()).height();
			if (flag)
				return;
		}

		Folder.resize(grid, width, height);
	}

	public Insets2 getPadding() {
		return padding;
	}

	public EdgeGroup addRow() {
		return insertRow(rows.size());
	}

	/**
	 * Index follows ArrayList.add rules, so a value outside 0..size throws. The new row takes the
	 * grid's default height, spacing and margins.
	 */
	public EdgeGroup insertRow(int index) {
		boolean batching;
		EdgeGroup result;
		batching = Folder.isBatching(grid);
		if (batching)
			Folder.setBatching(grid, false);
		try {
			Margins margins = new Margins();
			Folder.measureHorizontal(grid, margins);
			// Captured before the insert, so the new height is this y plus the new row's height;
			// for example, 200 + 30 gives 230.
			double y = Folder.getRowY(grid);
			EdgeGroup row = new EdgeGroup(grid, grid.rowHeight(), grid.rowSpacing(),
					grid.rowMargins());
			rows.add(index, row);
			EdgeGroup.attachTo(row, this);
			Margins margins1 = new Margins();
			Folder.measureHorizontal(grid, margins1);
			// Width changes only by how much the measured left and right margins shifted because
			// of the insert.
			Folder.resize(grid, getOwner().getOriginX() + margins1.left - margins.left
					+ margins1.right - margins.right, y + row.height());
			result = row;
		} catch (Throwable throwable) {
			if (batching)
				Folder.setBatching(grid, batching);
			throw throwable;
		}
		if (batching)
			Folder.setBatching(grid, batching);
		return result;
	}

	public List getRows() {
		return rowsView;
	}

	public int indexOfRow(EdgeGroup row) {
		return rows.indexOf(row);
	}

	/**
	 * Ignored unless this list is the row's direct parent. The index applies after removal: moving
	 * A to 2 in [A, B, C] gives [B, C, A].
	 */
	public void moveRow(EdgeGroup row, int i) {
		if (row.getParent() == this) {
			int j = indexOfRow(row);
			if (j != i) {
				rows.remove(j);
				rows.add(i, row);
				Folder.refreshLayout(grid);
			}
		}
	}

	public Group addColumn() {
		return insertColumn(columns.size());
	}

	/**
	 * Column counterpart of insertRow. The new height changes only by the shift in top and bottom
	 * margins, and the width grows from the x captured before the insert.
	 */
	public Group insertColumn(int index) {
		boolean batching;
		Group result;
		batching = Folder.isBatching(grid);
		if (batching)
			Folder.setBatching(grid, false);
		try {
			Margins margins = new Margins();
			Folder.measureVertical(grid, margins);
			double x = Folder.getColumnX(grid);
			Group column = new Group(grid, grid.columnWidth(), grid.columnSpacing(),
					grid.columnMargins());
			columns.add(index, column);
			Group.attachTo(column, this);
			Margins margins1 = new Margins();
			Folder.measureVertical(grid, margins1);
			Folder.resize(grid, x + column.width(), getOwner().getOriginY()
					+ margins1.top - margins.top + margins1.bottom - margins.bottom);
			result = column;
		} catch (Throwable throwable) {
			if (batching)
				Folder.setBatching(grid, batching);
			throw throwable;
		}
		if (batching)
			Folder.setBatching(grid, batching);
		return result;
	}
	
	

	public List getColumns() {
		return columnsView;
	}

	public int indexOfColumn(Group column) {
		return columns.indexOf(column);
	}

	/**
	 * Same rules as moveRow: only direct children move, and the index applies after removal.
	 */
	public void moveColumn(Group column, int i) {
		if (column.getParent() == this) {
			int j = indexOfColumn(column);
			if (j != i) {
				columns.remove(j);
				columns.add(i, column);
				Folder.refreshLayout(grid);
			}
		}
	}

	/**
	 * Insets and padding are the same value under two names.
	 */
	public Insets2 getInsets() {
		return getPadding();
	}

	public void setInsets(Insets2 insets) {
		setPadding(insets);
	}

	/** The innermost row at (x, y), or null. */
	public EdgeGroup findRow(double x, double y) {
		return rowAt(x, y);
	}

	/** Appends a new row. */
	public EdgeGroup getLastRow() {
		return addRow();
	}

	public EdgeGroup getRowAt(int i) {
		return getRow(i);
	}

	/** Inserts a new row at index i. */
	public EdgeGroup getRowBefore(int i) {
		return insertRow(i);
	}

	/**
	 * The edge-group and group methods below are the same row and column accessors under other
	 * names.
	 */
	public int edgeGroupCount() {
		return getRowCount();
	}

	public EdgeGroup getEdgeGroup(int i) {
		return getRow(i);
	}

	public List getEdgeGroups() {
		return getRows();
	}

	public int groupCount() {
		return getColumnCount();
	}

	public Group getGroup(int i) {
		return getColumn(i);
	}

	public List getGroups() {
		return getColumns();
	}

	/**
	 * Returns the live, modifiable row list rather than the read-only view, so callers in this
	 * package can change it directly.
	 */
	static List rowsOf(FolderList layoutgroup) {
		return layoutgroup.rows;
	}

	static List columnsOf(FolderList layoutgroup) {
		return layoutgroup.columns;
	}
}
