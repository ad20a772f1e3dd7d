package app.diagram.serial;

import app.graph.Edge;
import app.table.Bounds;
import app.table.EdgePort;
import app.table.EdgeStyle;
import app.table.Graph;

import java.io.IOException;

/**
 * Writes an edge as EdgeHandler reads it: id, source, target, label, a "graphics" element, an
 * "edgeAnchor" element for port offsets and one "LabelGraphics" element per label.
 */
public class EdgeWriter implements Serializer {

	private final Serializer graphicsSerializer, labelSerializer;

	public EdgeWriter(Serializer graphicsSerializer, Serializer labelSerializer) {
		this.graphicsSerializer = graphicsSerializer;
		this.labelSerializer = labelSerializer;
	}

	public void write(Object data, PropertyWriter writer) throws IOException {
		Edge edge = (Edge) data;
		EdgeStyle line = ((Graph) edge.graph()).getEdgeRealizer(edge);
		writer.writeAttribute("id", edge.index());
		writer.writeAttribute("source", edge.getSource().getId());
		writer.writeAttribute("target", edge.getTarget().getId());
		writer.writeAttribute("label", line.getText());
		writer.startElement("graphics");
		graphicsSerializer.write(line, writer);
		writer.endElement();
		EdgePort sp = line.getSourcePort(), tp = line.getTargetPort();
		if (sp.getX() != 0 || sp.getY() != 0 || tp.getX() != 0 || tp.getY() != 0) {
			Bounds s = line.getSource(), t = line.getTarget();
			writer.startElement("edgeAnchor");
			writer.writeAttribute("xSource", 2 * sp.getX() / s.getWidth());
			writer.writeAttribute("ySource", 2 * sp.getY() / s.getHeight());
			writer.writeAttribute("xTarget", 2 * tp.getX() / t.getWidth());
			writer.writeAttribute("yTarget", 2 * tp.getY() / t.getHeight());
			writer.endElement();
		}
		for (int i = 0; i < line.labelCount(); i++) {
			writer.startElement("LabelGraphics");
			labelSerializer.write(line.getLabel(i), writer);
			writer.endElement();
		}
	}
}
