package app.diagram.serial;

import app.graph.Node;
import app.table.Bounds;
import app.table.Graph;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parses a "node" element: its "graphics" child gives the realizer, each "LabelGraphics" child a
 * label. When the element closes the node is created and registered in the node map by its id.
 */
public class NodeParser extends AttributeParser {

	protected Graph graph;
	protected Map nodes;
	protected Bounds realizer;
	protected GraphicsProperties parser = new GraphicsProperties();
	protected LabelStyler labelParser = new LabelStyler();
	private final List labels = new ArrayList();
	private Node node;

	public NodeParser(Graph graph, Map nodes) {
		this.graph = graph;
		this.nodes = nodes;
		addChild("graphics", parser);
		addChild("LabelGraphics", labelParser);
	}

	public void reset() {
		super.reset();
		realizer = null;
		node = null;
		labels.clear();
	}

	public void childFinished(AttributeParser child) {
		if (child == parser) {
			realizer = parser.getRealizer();
		} else if (child == labelParser) {
			labels.add(labelParser.getResult());
			labelParser.clearLabel();
		}
	}

	public void finish() {
		writeContents();
	}

	/** Creates the node with the parsed realizer and labels. */
	public void writeContents() {
		node = realizer != null ? graph.createNodeWithRealizer(realizer) : graph.createNode();
		realizer = graph.getNodeRealizer(node);
		applyLabels();
		nodes.put(attributes.get("id"), node);
	}

	/** Sets the "label" text on the first label and styles label i with the i-th LabelGraphics. */
	public void applyLabels() {
		String text = getString("label");
		if (text.length() > 0) {
			realizer.setLabel(text);
		}
		for (int i = 0; i < labels.size(); i++) {
			Map label = (Map) labels.get(i);
			if (!label.isEmpty()) {
				while (realizer.labelCount() < i + 1) {
					realizer.addLabel(realizer.createLabel());
				}
				labelParser.setAttributes(label);
				labelParser.applyLabelStyle(realizer.getLabel(i));
			}
		}
	}

	public Object getNodeObject() {
		return node;
	}
}
