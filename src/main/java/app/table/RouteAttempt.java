package app.table;

import app.geom.Point;
import app.geom.OrientedBox;
import app.graph.PointList;

/**
 * The drop of an edge label that an {@link EdgeRouter} tracks: the label's box moved by the drag,
 * the spec it had, and the spec it ends with.
 */
class RouteAttempt {
	final RouteContext context;
	final EdgeLabel element;
	final OrientedBox shape;
	final PointSpec currentSpec;
	final Point segmentOrigin;
	PointSpec spec;

	RouteAttempt(EdgeRouter router, ModelItem e) {
		context = EdgeRouter.contextOf(router);
		element = (EdgeLabel) e.getOwner();
		shape = EdgeRouter.movedShape(router, e);
		currentSpec = spec = EdgeRouter.sourcePortOf(router);
		segmentOrigin = shape.getBounds();
	}

	double getZoom() {
		return context.getView() == null ? 1 : context.getView().getZoom();
	}

	/** Ten pixels of the view, in graph units. */
	double getTolerance() {
		return 10 / getZoom();
	}

	OrientedBox getShape() {
		return shape;
	}

	/** The centre of the first route's box, or of the dropped box when there is none. */
	Point clamp(PointList routes) {
		return routes.isEmpty() ? shape.getBounds() : ((RouteResult) routes.first()).getPosition();
	}

	/** Gives up snapping: the label keeps the place where it was dropped. */
	void cancel() {
		EdgeStyle r = element.getRealizer();
		spec = (PointSpec) context.routeBounded(shape, r, r.getSourceBounds(), r.getTargetBounds());
	}
}
