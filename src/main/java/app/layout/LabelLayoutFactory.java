package app.layout;

import app.geom.OrientedBox;
import app.graph.Edge;
import app.graph.Node;

/**
 * Creates the labels of a layout graph and adds them to or removes them from its nodes and edges.
 */
public interface LabelLayoutFactory {
	LayoutGraph getOwner();

	void attachNodeLabel(Node node, NodeLabelLayout label);

	/** Removes the label from the node. */
	void replaceNodeLabel(Node node, NodeLabelLayout label);

	NodeLabelLayout createNodeLabel(Node node, OrientedBox box);

	NodeLabelLayout createNodeLabel(Node node, OrientedBox box, NodeLabelModel model);

	void attachEdgeLabel(Edge edge, EdgeLabelLayout label);

	/** Removes the label from the edge. */
	void replaceEdgeLabel(Edge edge, EdgeLabelLayout label);

	EdgeLabelLayout createEdgeLabel(Edge edge, OrientedBox box);

	EdgeLabelLayout createEdgeLabel(Edge edge, OrientedBox box, EdgeLabelModel model, EdgeLabelSettings settings);
}
