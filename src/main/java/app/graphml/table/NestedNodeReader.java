package app.graphml.table;

import a.h.a.b.InputException;
import a.h.a.b.ParseContext;
import app.grid.layout.EdgeGroup;
import app.grid.layout.Folder;
import app.grid.layout.Group;
import app.table.NodeLabel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the labels of rows and columns that {@link LabelSerializer} wrote into a table.
 */
final class NestedNodeReader {
	private final Folder table;

	NestedNodeReader(Folder table) {
		this.table = table;
	}

	static boolean matches(Node node) {
		return "NodeLabel".equals(node.getLocalName()) && ((Element) node).hasAttribute("model");
	}

	NodeLabel create(ParseContext context, Node node) {
		return table.createLabel();
	}

	/** Sets the text and places the label in the row or column its id names. */
	void readInto(ParseContext context, Node node, NodeLabel label) throws InputException {
		Element e = (Element) node;
		label.setText(e.getTextContent());
		if (e.hasAttribute("ref")) {
			Object item = ((a4) context.lookup(a4.class)).get(e.getAttribute("ref"));
			boolean header = Boolean.parseBoolean(e.getAttribute("header"));
			double offset = e.hasAttribute("offset") ? Double.parseDouble(e.getAttribute("offset")) : 0;
			if (item instanceof EdgeGroup) {
				table.placeInEdgeGroup(label, (EdgeGroup) item, header, offset);
			} else if (item instanceof Group) {
				table.placeInGroup(label, (Group) item, header, offset);
			} else {
				throw new InputException("no row or column " + e.getAttribute("ref"));
			}
		}
	}
}
