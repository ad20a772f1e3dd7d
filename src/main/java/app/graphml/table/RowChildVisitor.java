package app.graphml.table;

import a.h.a.b.ParseContext;
import app.grid.layout.EdgeGroup;

import org.w3c.dom.Node;

/**
 * Reads the children of a Row element: its insets and its child rows.
 */
final class RowChildVisitor implements NodeVisitor {
	private final TableNodeSerializer owner;
	private final EdgeGroup row;
	private final ParseContext context;

	RowChildVisitor(TableNodeSerializer owner, EdgeGroup row, ParseContext context) {
		this.owner = owner;
		this.row = row;
		this.context = context;
	}

	public boolean visitRow(Node node) {
		if ("Insets".equals(node.getLocalName())) {
			row.setInsets(TableNodeSerializer.parseInsets(node));
		} else if ("Rows".equals(node.getLocalName())) {
			TableNodeSerializer.readContainer(owner, row, node, context);
		}
		return true;
	}
}
