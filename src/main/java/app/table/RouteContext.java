package app.table;

import app.geom.OrientedBox;
import app.geom.Size;
import app.graph.PointList;
import app.layout.RouteSpec;

/**
 * The label model that an {@link EdgeRouter} snaps a dropped edge label to: the specs of boxes and
 * the boxes of specs, and the candidate places near a spec.
 */
interface RouteContext {
	PointSpec getDefaultSpec();

	/** The spec on the segment and alignment of on that comes nearest to the box. */
	PointSpec route(OrientedBox box, EdgeStyle edge, PointSpec on, byte mode);

	/** The spec that comes nearest to the box. */
	Object routeBounded(OrientedBox box, EdgeStyle edge, Bounds source, Bounds target);

	/** The box of a label of the given size placed by the spec. */
	OrientedBox routeSegment(Size size, EdgeStyle edge, Bounds source, Bounds target, PointSpec spec);

	/** The candidates ({@link app.layout.PlacementCandidate}s) for the request: the direct spec, this, the box and the label's data. */
	PointList findCrossings(RouteSpec request, EdgeStyle edge, Bounds source, Bounds target);

	/** The view whose zoom the snap tolerance follows, or null. */
	GraphView getView();
}
