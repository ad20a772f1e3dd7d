package app.graphml.table;

import a.h.a.b.ParseContext;
import app.geom.Insets2;
import app.grid.layout.Folder;

import org.w3c.dom.Node;

/**
 * Reads the children of a Table element: the default insets into the array (columns, rows), the
 * insets, the columns and the rows of the table.
 */
final class TableChildVisitor implements NodeVisitor {
	private final TableNodeSerializer owner;
	private final Insets2[] insets;
	private final Folder table;
	private final ParseContext context;

	TableChildVisitor(TableNodeSerializer owner, Insets2[] insets, Folder table, ParseContext context) {
		this.owner = owner;
		this.insets = insets;
		this.table = table;
		this.context = context;
	}

	public boolean visitRow(Node node) {
		switch (node.getLocalName()) {
		case "DefaultColumnInsets":
			insets[0] = TableNodeSerializer.parseInsets(node);
			break;
		case "DefaultRowInsets":
			insets[1] = TableNodeSerializer.parseInsets(node);
			break;
		case "Insets":
			table.getFolderList().setInsets(TableNodeSerializer.parseInsets(node));
			break;
		case "Columns":
			TableNodeSerializer.readBlock(owner, table.getFolderList(), node, context);
			break;
		case "Rows":
			TableNodeSerializer.readContainer(owner, table.getFolderList(), node, context);
			break;
		default:
		}
		return true;
	}
}
