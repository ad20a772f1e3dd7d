package app.graphml.table;

import a.h.a.b.ParseContext;
import app.grid.layout.Group;
import app.grid.layout.Section;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Reads successive Column elements into the columns the parent already holds, in document order;
 * further ones into columns appended to it.
 */
final class SectionVisitor implements NodeVisitor {
	private final TableNodeSerializer owner;
	private final Section section;
	private final ParseContext context;
	private final List columns;
	private final int count;
	private int index;

	SectionVisitor(TableNodeSerializer owner, Section section, ParseContext context) {
		this.owner = owner;
		this.section = section;
		this.context = context;
		this.columns = section.getColumns();
		this.count = columns.size();
	}

	public boolean visitRow(Node node) {
		if ("Column".equals(node.getLocalName())) {
			owner.readColumn(index < count ? (Group) columns.get(index) : section.addColumn(), node, context);
			index++;
		}
		return true;
	}
}
