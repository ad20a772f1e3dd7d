package app.diagram.serial;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.view.GraphModel;
import app.table.Graph;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes a graph as the "graph" element that GraphSerializerFactory reads: its nodes, with the
 * inner graphs of folder nodes and the group of each grouped node, its edges, and the inter-edges
 * whose ends the GraphModel keeps.
 */
public class GraphWriter implements Serializer {

	private final Serializer nodeWriter = new NodeDataSerializer(new ShapeWriter(), new PortWriter());
	private final Serializer edgeWriter = new EdgeWriter(new EdgeGraphicsWriter(), new LabelWriter());
	private final EdgeGroupWriter groupWriter;

	public GraphWriter() {
		this(null);
	}

	GraphWriter(EdgeGroupWriter parent) {
		groupWriter = new EdgeGroupWriter(this::writeContents, null, parent);
		groupWriter.setEdgeWriter(new EdgeDataSerializer(groupWriter));
	}

	/** Writes the graph to the stream as an XML document and closes the stream. */
	public static void write(Graph graph, OutputStream out) throws IOException {
		XmlPropertyWriter writer = new XmlPropertyWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		writer.startElement("graph");
		new GraphWriter().write(graph, writer);
		writer.endElement();
		writer.close();
	}

	public void write(Object graph, PropertyWriter writer) throws IOException {
		groupWriter.write(graph, writer);
	}

	private void writeContents(Object data, PropertyWriter writer) throws IOException {
		Graph graph = (Graph) data;
		GraphModel model = GraphModel.forGraph(graph);
		for (NodeIterator it = graph.nodes(); it.ok(); it.next()) {
			Node node = it.node();
			writer.startElement("node");
			nodeWriter.write(node, writer);
			if (model != null) {
				if (model.isGroupNode(node)) {
					writer.writeAttribute("isGroup", true);
				}
				if (model.getParent(node) != null) {
					writer.writeAttribute("gid", model.getParent(node).getId());
				}
				GraphElement inner = model.getInnerGraph(node);
				if (inner != null) {
					writer.startElement("graph");
					new GraphWriter(groupWriter).write(inner, writer);
					writer.endElement();
				}
			}
			writer.endElement();
		}
		for (EdgeCursor it = graph.edges(); it.ok(); it.next()) {
			Edge edge = it.edge();
			writer.startElement("edge");
			edgeWriter.write(edge, writer);
			writer.endElement();
			Node[] ends = model == null ? null : model.getEdgeEnds(edge);
			if (ends != null) {
				groupWriter.getEdges().add(new IndexedValue(groupWriter.buildPathString(graph, ends[0], model),
						groupWriter.buildPathString(graph, ends[1], model), edge.index()));
			}
		}
	}
}
