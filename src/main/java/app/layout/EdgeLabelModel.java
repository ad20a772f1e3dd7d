package app.layout;

import app.geom.OrientedBox;
import app.geom.Size;
import app.graph.PointList;

/**
 * Places the label of an edge from a model state, and finds the state that describes a box.
 */
public interface EdgeLabelModel {
	/** The state that a new label gets. */
	Object createDefaultState();

	/** The box of a label of the given size placed with the given state. */
	OrientedBox layout(Size size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object state);

	/** The positions that the model offers for the label, as {@link PlacementCandidate}s. */
	PointList createShapes(LabelLayout label, EdgeLayout edge, NodeLayout source, NodeLayout target);

	/** The state that describes the given box best. */
	Object createState(OrientedBox box, EdgeLayout edge, NodeLayout source, NodeLayout target);

	default Object createParameter(OrientedBox box, EdgeLayout edge, NodeLayout source, NodeLayout target) {
		return createState(box, edge, source, target);
	}
}
