package app.layout;

import app.geom.OrientedBox;
import app.geom.Size;

/**
 * Places the label of a node from a model parameter.
 */
public interface NodeLabelModel {
	/** The parameter that describes the given label box on the given node best. */
	Object createParameter(OrientedBox box, NodeLayout node);

	/** The box of a label of the given size placed with the parameter; null leaves it to the label. */
	default OrientedBox layout(Size size, NodeLayout node, Object param) {
		return null;
	}
}
