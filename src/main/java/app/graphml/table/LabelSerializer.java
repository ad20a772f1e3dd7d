package app.graphml.table;

import a.h.a.c.OutputException;
import a.h.a.c.WriteContext;
import a.h.a.c.XmlWriter;
import app.grid.layout.EdgeGroupLabelModel;
import app.grid.layout.GroupLabelModel;
import app.table.NodeLabel;

/**
 * Writes a label of a row (or of a column) of a table: a NodeLabel element with the id of its row
 * or column, where it sits and its text.
 */
final class LabelSerializer {
	private final boolean row;

	LabelSerializer(boolean row) {
		this.row = row;
	}

	void writeLabel(NodeLabel label, XmlWriter w, WriteContext context) throws OutputException {
		Object item = row ? EdgeGroupLabelModel.groupOf(label) : GroupLabelModel.groupOf(label);
		GroupLabelModel.Spot s = (GroupLabelModel.Spot) label.getModelParameter();
		w.writeStartElement("NodeLabel", ElementSerializer.NS).writeAttribute("model", row ? "row" : "column");
		if (item != null) {
			w.writeAttribute("ref", ((bq) context.lookup(bq.class)).getId(item));
		}
		w.writeAttribute("header", s.isHeader()).writeAttribute("offset", s.getOffset()).writeText(label.getText()).writeEndElement();
	}
}
