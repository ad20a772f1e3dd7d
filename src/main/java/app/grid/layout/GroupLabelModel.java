package app.grid.layout;

import app.geom.Point;
import app.geom.OrientedBox;
import app.geom.Size;
import app.layout.NodeLabelModel;
import app.layout.NodeLayout;
import app.table.NodeLabel;

import java.awt.geom.Rectangle2D;

/**
 * Places a label of a table node into a column: centred in its header, or in its body, moved by
 * an offset along the header.
 */
public class GroupLabelModel implements NodeLabelModel {

	/** The parameter of the table label models: the row or column, header or body, and the offset. */
	public static final class Spot {
		final AbstractSizedItem item;
		final boolean header;
		final double offset;

		Spot(AbstractSizedItem item, boolean header, double offset) {
			this.item = item;
			this.header = header;
			this.offset = offset;
		}

		public boolean isHeader() {
			return header;
		}

		public double getOffset() {
			return offset;
		}
	}

	/** The column of the label, or null when its table no longer has it. */
	public static Group groupOf(NodeLabel label) {
		return label.getOwner() instanceof Folder ? lookup((Folder) label.getOwner(), label.getModelParameter()) : null;
	}

	/** The column of the table that the parameter names, or null. */
	public static Group lookup(Folder table, Object key) {
		return key instanceof Spot && ((Spot) key).item instanceof Group ? (Group) Folder.counterpart(((Spot) key).item, table) : null;
	}

	public Object createParameter(OrientedBox box, NodeLayout node) {
		return spot(box, (Folder) node, false);
	}

	public OrientedBox layout(Size size, NodeLayout node, Object param) {
		return place(size, (Folder) node, param, false);
	}

	static Spot spot(OrientedBox box, Folder f, boolean row) {
		Point c = box.getBounds();
		AbstractSizedItem s = row ? Folder.rowAt(f, c.x, c.y) : Folder.columnAt(f, c.x, c.y);
		if (s == null) {
			s = row ? f.getFolderList().getRow(0) : f.getFolderList().getColumn(0);
		}
		Rectangle2D b = s.getBounds();
		boolean header = row ? c.x < b.getX() + s.getContext().left : c.y < b.getY() + s.getContext().top;
		Rectangle2D a = area(s, header, row);
		return new Spot(s, header, row ? c.y - a.getCenterY() : c.x - a.getCenterX());
	}

	static OrientedBox place(Size size, Folder f, Object param, boolean row) {
		AbstractSizedItem s = param instanceof Spot ? Folder.counterpart(((Spot) param).item, f) : null;
		if (s == null || s instanceof EdgeGroup != row) {
			return null;
		}
		Spot p = (Spot) param;
		Rectangle2D a = area(s, p.header, row);
		double cx = a.getCenterX() + (row ? 0 : p.offset), cy = a.getCenterY() + (row ? p.offset : 0);
		return new OrientedBox(cx - size.width / 2, cy + size.height / 2, size.width, size.height);
	}

	/** The header of a row (its left inset) or column (its top inset), or else the whole box. */
	private static Rectangle2D area(AbstractSizedItem s, boolean header, boolean row) {
		Rectangle2D b = s.getBounds();
		if (header) {
			b.setRect(b.getX(), b.getY(), row ? s.getContext().left : b.getWidth(), row ? b.getHeight() : s.getContext().top);
		}
		return b;
	}
}
