package app.grid.layout;

import app.geom.OrientedBox;
import app.geom.Size;
import app.layout.NodeLabelModel;
import app.layout.NodeLayout;
import app.table.NodeLabel;

/**
 * Places a label of a table node into a row: centred in its header, or in its body, moved by an
 * offset along the header.
 */
public class EdgeGroupLabelModel implements NodeLabelModel {

	/** The row of the label, or null when its table no longer has it. */
	public static EdgeGroup groupOf(NodeLabel label) {
		return label.getOwner() instanceof Folder ? lookup((Folder) label.getOwner(), label.getModelParameter()) : null;
	}

	/** The row of the table that the parameter names, or null. */
	public static EdgeGroup lookup(Folder table, Object key) {
		return key instanceof GroupLabelModel.Spot && ((GroupLabelModel.Spot) key).item instanceof EdgeGroup
				? (EdgeGroup) Folder.counterpart(((GroupLabelModel.Spot) key).item, table) : null;
	}

	public Object createParameter(OrientedBox box, NodeLayout node) {
		return GroupLabelModel.spot(box, (Folder) node, true);
	}

	public OrientedBox layout(Size size, NodeLayout node, Object param) {
		return GroupLabelModel.place(size, (Folder) node, param, true);
	}
}
