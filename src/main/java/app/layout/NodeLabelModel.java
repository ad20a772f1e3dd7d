package app.layout;

import app.geom.Shape2;

/**
 * Places the label of a node from a model parameter.
 */
public interface NodeLabelModel {
	/** The parameter that describes the given label box on the given node best. */
	Object createParameter(Shape2 box, NodeLayout node);
}
