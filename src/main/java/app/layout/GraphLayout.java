package app.layout;

import java.awt.Rectangle;

/**
 * The geometry of a graph: the layout of each node, edge and label.
 */
public interface GraphLayout {
	NodeLayout getNodeLayout(Object node);

	EdgeLayout getEdgeLayout(Object edge);

	NodeLabelLayout[] getNodeLabelLayouts(Object node);

	EdgeLabelLayout[] getEdgeLabelLayouts(Object edge);

	/** The smallest rectangle that holds all nodes, edges and labels. */
	Rectangle getBoundingBox();
}
