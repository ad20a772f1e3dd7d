package app.graphml.table;

import a.h.a.b.ParseContext;
import app.grid.layout.Group;

import org.w3c.dom.Node;

/**
 * Reads the children of a Column element: its insets and its child columns.
 */
final class ColumnChildVisitor implements NodeVisitor {
	private final TableNodeSerializer owner;
	private final Group column;
	private final ParseContext context;

	ColumnChildVisitor(TableNodeSerializer owner, Group column, ParseContext context) {
		this.owner = owner;
		this.column = column;
		this.context = context;
	}

	public boolean visitRow(Node node) {
		if ("Insets".equals(node.getLocalName())) {
			column.setInsets(TableNodeSerializer.parseInsets(node));
		} else if ("Columns".equals(node.getLocalName())) {
			TableNodeSerializer.readBlock(owner, column, node, context);
		}
		return true;
	}
}
