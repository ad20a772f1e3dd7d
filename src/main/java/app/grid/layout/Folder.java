package app.grid.layout;

import app.geom.Insets2;
import app.geom.Size;
import app.graph.Node;
import app.graph.view.LayoutContext;
import app.graph.view.ResizableShape;
import app.table.Bounds;
import app.table.BoundsCallback;
import app.table.CanvasBoundsProvider;
import app.table.NodeLabel;
import app.table.GenericNodeRealizer;
import app.table.Graph;
import app.table.NodeSizeCallback;
import app.table.NodeSizer;
import app.table.PaintHandler;
import app.table.ShapeVisitor;
import app.table.SizeProvider;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Map;

/**
 * A table node: a group node whose box holds nested rows (lanes, {@link EdgeGroup}) and columns
 * ({@link Group}) of its {@link FolderList}. Rows are stacked below the column headers, columns
 * beside the row headers; the headers are the insets of the rows and columns. It is never smaller
 * than its rows and columns, and with auto resize it takes their size whenever they change.
 */
public class Folder extends ResizableShape implements SizeProvider {

	public static boolean fallThrough, checkFlag;

	/** The name of the node configuration of table nodes. */
	public static final String CONFIGURATION = "TableNode";

	private static final Insets2 NONE = new Insets2(0, 0, 0, 0);

	static {
		Map m = createHandlerMap();
		BoundsResizer r = new BoundsResizer(null);
		m.put(NodeSizeCallback.class, r);
		m.put(NodeSizer.class, r);
		m.put(CanvasBoundsProvider.class, r);
		m.put(BoundsCallback.class, new BoundsAccumulator());
		m.remove(PaintHandler.class);
		m.remove(ShapeVisitor.class);
		GenericNodeRealizer.getFactory().register(CONFIGURATION, m);
	}

	private double columnWidth = 100, minColumnWidth = 20, rowHeight = 60, minRowHeight = 20;
	private Insets2 columnInsets = new Insets2(20, 0, 0, 0), rowInsets = new Insets2(0, 20, 0, 0);
	private boolean autoResize = true;
	private final FolderList list;

	/** A table of one row and one column, sized to them. */
	public Folder() {
		setConfiguration(CONFIGURATION);
		list = new FolderList(this, columnWidth, rowHeight, minColumnWidth, minRowHeight, columnInsets, rowInsets);
		setPadding(NONE);
		resize(this, getMinWidth(this), getMinHeight(this));
	}

	/** A copy of the given realizer; the rows and columns of a table are copied too. */
	public Folder(Bounds r) {
		super(r);
		if (r instanceof Folder) {
			Folder f = (Folder) r;
			columnWidth = f.columnWidth;
			minColumnWidth = f.minColumnWidth;
			rowHeight = f.rowHeight;
			minRowHeight = f.minRowHeight;
			columnInsets = f.columnInsets;
			rowInsets = f.rowInsets;
			autoResize = f.autoResize;
			list = new FolderList(this, f.list);
		} else {
			setConfiguration(CONFIGURATION);
			list = new FolderList(this, columnWidth, rowHeight, minColumnWidth, minRowHeight, columnInsets, rowInsets);
		}
	}

	public Bounds createCopy(Bounds r) {
		return new Folder(r);
	}

	public FolderList getFolderList() {
		return list;
	}

	public FolderList getGroupModel() {
		return list;
	}

	// defaults of new rows and columns

	public double getDefaultColumnWidth() {
		return columnWidth;
	}

	public void setDefaultColumnWidth(double w) {
		columnWidth = w;
	}

	public double getDefaultMinimumColumnWidth() {
		return minColumnWidth;
	}

	public void setDefaultMinimumColumnWidth(double w) {
		minColumnWidth = w;
	}

	public double getDefaultRowHeight() {
		return rowHeight;
	}

	public void setDefaultRowHeight(double h) {
		rowHeight = h;
	}

	public double getDefaultMinimumRowHeight() {
		return minRowHeight;
	}

	public void setDefaultMinimumRowHeight(double h) {
		minRowHeight = h;
	}

	public Insets2 getDefaultColumnInsets() {
		return columnInsets;
	}

	public void setDefaultColumnInsets(Insets2 i) {
		columnInsets = i;
	}

	public Insets2 getDefaultRowInsets() {
		return rowInsets;
	}

	public void setDefaultRowInsets(Insets2 i) {
		rowInsets = i;
	}

	public boolean isAutoResizeTable() {
		return autoResize;
	}

	public void setAutoResizeTable(boolean b) {
		autoResize = b;
	}

	double columnWidth() {
		return columnWidth;
	}

	double columnSpacing() {
		return minColumnWidth;
	}

	Insets2 columnMargins() {
		return columnInsets;
	}

	double rowHeight() {
		return rowHeight;
	}

	double rowSpacing() {
		return minRowHeight;
	}

	Insets2 rowMargins() {
		return rowInsets;
	}

	/** The default row height, as a new row gets it. */
	public double getSize() {
		return rowHeight;
	}

	public Insets2 getInsets() {
		return rowInsets;
	}

	/** The width of the table box. */
	double getOriginX() {
		return getWidth();
	}

	double getOriginY() {
		return getHeight();
	}

	/** The distance from the top of the box to the first row: padding and column headers. */
	public double getHeaderHeight() {
		Margins m = new Margins();
		measureVertical(this, m);
		return m.top;
	}

	// SizeProvider: a table is at least as large as its rows and columns

	public SizeProvider getSizeProvider() {
		return list == null ? super.getSizeProvider() : this;
	}

	public Size getMinSize() {
		return new Size(getMinWidth(this), getMinHeight(this));
	}

	public Size getMaxSize() {
		return new Size(Double.MAX_VALUE, Double.MAX_VALUE);
	}

	// labels of rows and columns

	/** Puts the label into the header of the column, or into its body, moved by offset along it. */
	public void placeInGroup(NodeLabel label, Group column, boolean header, double offset) {
		label.setModel(new GroupLabelModel(), new GroupLabelModel.Spot(column, header, offset));
	}

	public void placeInEdgeGroup(NodeLabel label, EdgeGroup row, boolean header, double offset) {
		label.setModel(new EdgeGroupLabelModel(), new GroupLabelModel.Spot(row, header, offset));
	}

	protected void drawShape(Graphics2D g) {
		super.drawShape(g);
		g.setColor(getLineColor());
		draw(g, list.getRows());
		draw(g, list.getColumns());
	}

	private static void draw(Graphics2D g, List items) {
		for (Object o : items) {
			AbstractSizedItem s = (AbstractSizedItem) o;
			g.draw(s.getBounds());
			draw(g, s.itemsView);
		}
	}

	// the layout of the table

	public static Insets2 defaultContext() {
		return NONE;
	}

	static Insets2 defaultMargins() {
		return NONE;
	}

	/** The size of a row or column: its own, or what its insets and children need. */
	static double sizeOf(AbstractSizedItem s) {
		return Math.max(s.getPreferredSize(), s.measureFor(s.getContext()));
	}

	/** Left and right margins: the padding and the deepest row insets. */
	static void measureHorizontal(Folder f, Margins m) {
		double[] max = new double[2];
		depth(f.list.getRows(), 0, 0, true, max);
		m.left = f.list.getPadding().left + max[0];
		m.right = f.list.getPadding().right + max[1];
	}

	/** Top and bottom margins: the padding and the deepest column insets. */
	static void measureVertical(Folder f, Margins m) {
		double[] max = new double[2];
		depth(f.list.getColumns(), 0, 0, false, max);
		m.top = f.list.getPadding().top + max[0];
		m.bottom = f.list.getPadding().bottom + max[1];
	}

	private static void depth(List items, double a, double b, boolean rows, double[] max) {
		for (Object o : items) {
			AbstractSizedItem s = (AbstractSizedItem) o;
			Insets2 i = s.getContext();
			double a2 = a + (rows ? i.left : i.top), b2 = b + (rows ? i.right : i.bottom);
			max[0] = Math.max(max[0], a2);
			max[1] = Math.max(max[1], b2);
			depth(s.itemsView, a2, b2, rows, max);
		}
	}

	public static double getMinWidth(Folder f) {
		Margins m = new Margins();
		measureHorizontal(f, m);
		return m.left + m.right + sum(f.list.getColumns());
	}

	public static double getMinHeight(Folder f) {
		Margins m = new Margins();
		measureVertical(f, m);
		return m.top + m.bottom + sum(f.list.getRows());
	}

	private static double sum(List items) {
		double s = 0;
		for (Object o : items) {
			s += sizeOf((AbstractSizedItem) o);
		}
		return s;
	}

	/**
	 * The box of a row or column: rows span the width inside the padding and are stacked below the
	 * column headers, columns span the height and stand beside the row headers; nested ones lie
	 * inside the insets of their parent.
	 */
	static Rectangle2D bounds(AbstractSizedItem item, Object parent, List siblings, boolean row) {
		Rectangle2D.Double r;
		if (parent instanceof AbstractSizedItem) {
			AbstractSizedItem p = (AbstractSizedItem) parent;
			Rectangle2D b = p.getBounds();
			Insets2 i = p.getContext();
			r = new Rectangle2D.Double(b.getX() + i.left, b.getY() + i.top, b.getWidth() - i.left - i.right, b.getHeight() - i.top - i.bottom);
		} else {
			Folder f = item.getOwner();
			Insets2 p = f.list.getPadding();
			Margins m = new Margins();
			measureHorizontal(f, m);
			measureVertical(f, m);
			r = row ? new Rectangle2D.Double(f.getX() + p.left, f.getY() + m.top, f.getWidth() - p.left - p.right, 0)
					: new Rectangle2D.Double(f.getX() + m.left, f.getY() + p.top, 0, f.getHeight() - p.top - p.bottom);
		}
		double offset = 0;
		for (Object o : siblings) {
			if (o == item) {
				break;
			}
			offset += sizeOf((AbstractSizedItem) o);
		}
		if (row) {
			r.setRect(r.x, r.y + offset, r.width, sizeOf(item));
		} else {
			r.setRect(r.x + offset, r.y, sizeOf(item), r.height);
		}
		return r;
	}

	/** The row or column at the same place in the given table, or null when it has none there. */
	static AbstractSizedItem counterpart(AbstractSizedItem s, Folder f) {
		boolean row = s instanceof EdgeGroup;
		Object p = row ? ((EdgeGroup) s).getParent() : ((Group) s).getParent();
		Object q = p instanceof AbstractSizedItem ? counterpart((AbstractSizedItem) p, f) : f.list;
		int i = (row ? ((RowContainer) p).getRows() : ((Section) p).getColumns()).indexOf(s);
		List to = q == null ? null : row ? ((RowContainer) q).getRows() : ((Section) q).getColumns();
		return i < 0 || to == null || i >= to.size() ? null : (AbstractSizedItem) to.get(i);
	}

	/** The innermost row at (x, y), or null. */
	static EdgeGroup rowAt(Folder f, double x, double y) {
		return (EdgeGroup) itemAt(f.list.getRows(), x, y);
	}

	static Group columnAt(Folder f, double x, double y) {
		return (Group) itemAt(f.list.getColumns(), x, y);
	}

	private static AbstractSizedItem itemAt(List items, double x, double y) {
		for (Object o : items) {
			AbstractSizedItem s = (AbstractSizedItem) o;
			if (s.getBounds().contains(x, y)) {
				AbstractSizedItem c = itemAt(s.itemsView, x, y);
				return c == null ? s : c;
			}
		}
		return null;
	}

	static Rectangle2D rowBounds(Folder f, EdgeGroup row) {
		return row.getBounds();
	}

	static Rectangle2D columnBounds(Folder f, Group column) {
		return column.getBounds();
	}

	/** Brings the box of the table up to date before nodes are placed in it. */
	static void prepareEdge(Folder f, Node node) {
		if (f.isDirty() && LayoutContext.current != null) {
			LayoutContext.current.update(f);
		}
	}

	/** Whether the centre of the node lies in the table. */
	static boolean isInside(Folder f, Node node) {
		Bounds b = boundsFor(f, node);
		return f.getBoundsRect().contains(b.getCenterX(), b.getCenterY());
	}

	static Bounds boundsFor(Folder f, Node node) {
		return ((Graph) node.getGraph()).getNodeRealizer(node);
	}

	static boolean isBatching(Folder f) {
		return f.isAutoResizeTable();
	}

	static void setBatching(Folder f, boolean b) {
		f.setAutoResizeTable(b);
	}

	static void resize(Folder f, double w, double h) {
		f.setSize(w, h);
		refreshLayout(f);
	}

	static double getRowY(Folder f) {
		return f.getHeight();
	}

	static double getColumnX(Folder f) {
		return f.getWidth();
	}

	static void refreshLayout(Folder f) {
		Graph g = f.getGraph();
		if (g != null) {
			g.updateViews();
		}
	}

	/** A row or column changed: a table with auto resize takes the size of its rows and columns. */
	static void notifyChanged(Folder f) {
		if (f != null && f.list != null) {
			if (f.isAutoResizeTable()) {
				resize(f, getMinWidth(f), getMinHeight(f));
			} else {
				refreshLayout(f);
			}
		}
	}
}
