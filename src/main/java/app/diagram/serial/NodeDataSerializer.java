/*
 * Writes one node as properties: its id and the label text of its realizer in the owning graph.
 * After them come an optional graphics element, filled by the graphics serializer, and one
 * LabelGraphics element per label, filled by the label serializer. A null serializer leaves its
 * elements out, and the no-argument constructor leaves both null.
 */
package app.diagram.serial;

import app.table.Graph;
import app.table.Bounds;
import app.graph.Node;

import java.io.IOException;

public class NodeDataSerializer implements Serializer {
	
	/**
	* Serializer for the graphics.
	*/
    private Serializer graphicsSerializer;
    
	private Serializer labelSerializer;

	public NodeDataSerializer() {
		this(null, null);
	}
	
	public NodeDataSerializer(Serializer graphicsSerializer, Serializer labelSerializer) {
		this.graphicsSerializer = graphicsSerializer;
		this.labelSerializer = labelSerializer;
	}

	/**
	 * Stores properties related to the specified node.
	 */
	public void write(Object data, PropertyWriter writer) throws IOException {
		Node node = (Node)data;
		// The node's owner is cast to Graph, so only nodes owned by a Graph can be written.
		Bounds realizer = ((Graph)node.owner()).getNodeRealizer(node);
		writer.addProperty("id", node.getId());
		String label = realizer.getLabelText();
		try{
			writer.addProperty("label", label);
			if (graphicsSerializer != null) {
				// The realizer itself, not the node, goes to the graphics serializer, and its
				// properties land inside the graphics element.
				writer.beginElement("graphics");
					//Pass the graphics model of the node to the graphics writer
					graphicsSerializer.write(realizer, writer);
				writer.endElement();
			}
		} catch (IOException e) {
			throw e;
		}

		if (labelSerializer != null) {
			// Labels are written in index order, each in its own element, so a node with no labels
			// writes none.
			for (int idx=0; idx<realizer.getLabelCount(); idx++) {
				writer.beginElement("LabelGraphics");
					//Pass the label of the node to the label writer
					labelSerializer.write(realizer.getLabelAt(idx), writer);
				writer.endElement();
			}
		}
	}

	public Serializer getLabelSerializer() {
		return labelSerializer;
	}

	public void setLabelSerializer(Serializer labelSerializer) {
		this.labelSerializer = labelSerializer;
	}

	public Serializer getGraphicsSerializer() {
		return graphicsSerializer;
	}

	public void setGraphicsSerializer(Serializer graphicsSerializer) {
		this.graphicsSerializer = graphicsSerializer;
	}

}
