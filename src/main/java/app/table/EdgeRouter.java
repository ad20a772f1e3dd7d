package app.table;

import app.geom.Point;
import app.geom.Segment;
import app.geom.OrientedBox;
import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.PointList;
import app.layout.PlacementCandidate;
import app.layout.RouteSpec;

/**
 * Tracks one edge while an item is added and removed. It keeps the source port routing starts from
 * and the target port the last routing produced.
 */
class EdgeRouter implements GraphListener {

    private RouteContext context;

    //the router we apply to the current edge
    private Router router;

    //the shape of the owner element
    private OrientedBox layoutContext;

    //the port from which we start to route
    private PointSpec sourcePort;
    //the port resulting from the last routing
    private PointSpec targetPort;

    //the center of the shape
    private Point center;

    //the start point of the edge
    private double originX;
    private double originY;

    EdgeRouter(RouteContext context) {
        this.context = context;
    }


    /**
     * The owner's data is used as the port spec only when it is a PointSpec; otherwise the
     * context's default spec is used.
     */
    public void onItemAdded(ModelItem e) {
        //initialize information regarding such a edge
        originX = e.getX();
        originY = e.getY();
        EdgeLabel b = (EdgeLabel) e.getOwner();
        layoutContext = b.getShape();
        center = layoutContext.getBounds();
        //use the owner's port spec if it has one
        Object owner = b.getData();
        PointSpec tmp = owner instanceof PointSpec ? (PointSpec) owner : context.getDefaultSpec();
        sourcePort = tmp;
        //by default we assume the target port is the same as the source
        targetPort = tmp;

        ItemState item = e.getState();
        // Only routed items get a router here. Otherwise router keeps its previous value, which is
        // null after a change or reset.
        if (item.isRouted()) {
            router = item.getRouter();
            router.setOptions(item.options);
            EdgeLabel element2 = ((EdgeLabel) e.getOwner());
            router.setPosition(new Point(originX, originY), element2);
        }
    }

    /**
     * A self-loop with exactly one bend is routed directly; every other edge goes through the bend
     * search.
     */
    public void onItemRemoved(ModelItem e) {
        boolean b = Bounds.FLAG;
        //first we have to calculate the target port of this edge

        final RouteAttempt context = new RouteAttempt(this, e);

        if (e.isPresent()) {
            RouteResult route = isSimpleEdge(((EdgeLabel) e.getOwner()).getEdge())
                            ?
                            tryDirectRoute(context)
                            : tryBendRoute(context);
            PointList points = new PointList();

            if (route == null) {
                context.cancel();
                if (b) {
                    points.add(route);
                    context.spec = route.getSpec();
                }
            }
            else {
                points.add(route);
                context.spec = route.getSpec();
            }

            Point clamped = context.clamp(points);
            OrientedBox delegate = context.getShape();
            double zoom = context.getZoom();
            // The threshold shrinks as zoom grows. At zoom 1 or below it is 0.1, and at zoom 4 it
            // is 0.025.
            double t = zoom < 1 ? 0.1 : (0.1 / zoom);
            boolean override = Point.distance(delegate.getBounds(), clamped) > t;

            // If the clamped point moved past the threshold, the shape is moved there. The spec is
            // then recomputed, bounded by the realizer's source and target bounds, and replaces
            // the route's spec.
            if (override) {
                EdgeStyle realizer = context.element.getRealizer();
                context.shape.setBounds(clamped);
                context.spec = (PointSpec) context.context
                    .routeBounded(context.shape, realizer, realizer.getSourceBounds(), realizer.getTargetBounds());

                if (b) {
                    router.reset();
                    context.cancel();
                }
            }
        }
        else {
            if (router != null) {
                router.reset();
            }
            context.cancel();
        }

        // The remembered target port and the element both take the final spec, so they agree after
        // every removal.
        targetPort = context.spec;
        context.element.setSpec(context.spec);

    }

    /**
     * True only for a self-loop drawn with exactly one bend.
     */
    private boolean isSimpleEdge(Edge edge) {
        Graph graph = (Graph) edge.getGraph();
        EdgeStyle realizer = graph.getEdgeRealizer(edge);
        return edge.isLoop() && realizer.getBendCount() == 1;
    }

    public void onItemChanged(ModelItem e) {
        clearState();
    }

    public void onReset() {
        clearState();
    }



    /**
     * The context is kept, since it is only ever set in the constructor.
     */
    private void clearState() {
        router = null;
        layoutContext = null;
        sourcePort = null;
        targetPort = null;

    }

    /**
     * Accepts the route only when the shape lies within tolerance of the terminal's center, and
     * returns null otherwise. The preview runs from that center to the segment origin.
     */
    private RouteResult tryDirectRoute(RouteAttempt state) {
        double tolerance = state.getTolerance();
        RouteContext context = state.context;
        OrientedBox shape = state.shape;
        EdgeStyle realizer = state.element.getRealizer();
        PointSpec spec = context.route(shape, realizer, sourcePort, (byte) 0);
        Point sourceBounds = realizer.getTerminal().getCenter();
        boolean match = Point.distance(shape.getBounds(), sourceBounds) < tolerance;
        if (!match) {
            return null;
        }
        else {
            SnapLinePainter arrowPainter = new SnapLinePainter();
            arrowPainter.addSegment(sourceBounds);
            arrowPainter.addSegment(state.segmentOrigin);
            return new RouteResult(spec, sourceBounds, arrowPainter);
        }

    }


    /**
     * Returns null if the shape is not within tolerance of the direct route's center. Otherwise it
     * picks the crossing candidate on the same port that lies closest to that center, and falls
     * back to the direct route.
     */
    private RouteResult tryBendRoute(RouteAttempt state        ) {
        boolean prohibit = Bounds.FLAG;

        double tolerance = state.getTolerance();
        RouteContext context = state.context;
        PointSpec sourcePort = state.currentSpec;
        OrientedBox shape = state.shape;
        EdgeLabel element = state.element;

        EdgeStyle route = element.getRealizer();
        Bounds sc = route.getSourceBounds();
        Bounds tc = route.getTargetBounds();

        //calculated the direct route
        PointSpec directRoute = context.route(shape, route, sourcePort, (byte) 0);
        Point directCenter = context.routeSegment(shape.getTarget(), route, sc, tc, directRoute).getBounds();
        Segment directSegment = directRoute.getShape();

        //here we draw a preview of where the new drop target would be
        SnapLinePainter painter = null;
        // If the direct route has no segment, painter stays null and the loop below can choose no
        // candidate.
        if (directSegment != null) {
            Point start = directSegment.getStart();
            Point end = directSegment.getEnd();
            painter = new SnapLinePainter(start.getX(), start.getY(), end.getX(), end.getY());
            painter.addSegment(state.segmentOrigin);
        }

        boolean match = Point.distance(shape.getBounds(), directCenter) < tolerance;

        if (!match) {
            return null;
        }
        else {
            //try to identify which route most likely makes sense
            RouteSpec spec = new RouteSpec();
            spec.add(directRoute);
            spec.add(context);
            spec.add(shape);
            spec.add(state.element.getEdgeData());

            PointList list = context.findCrossings(
                spec,
                route,
                sc,
                tc);

            Point bestBounds = directCenter;
            PlacementCandidate bestSplit = null;
            // A candidate must beat half the tolerance. With tolerance 10 it must lie closer than
            // 5 to the direct center.
            double minDistance = tolerance * 0.5;

            if (list != null && !list.isEmpty()) {
                // Negative port indices count from the end. With 3 segments, maxIndex is 3 and
                // index -1 maps to 2.
                int maxIndex = route.getSegmentCount();
                for (ItemCursor it = list.cursor(); it.hasNext(); it.advance()) {
                    PlacementCandidate candidate = (PlacementCandidate) it.current();
                    Point position = candidate.getShape().getBounds();
                    if (prohibit) {
                        break;
                    }
                    if(painter != null) {
                        if (!samePort(directRoute, candidate.getSpec(), maxIndex)) {
                            continue;
                        }
                        painter.addSegment(position);

                        double distance = Point.distance(position, bestBounds);
                        if (distance < minDistance) {
                            minDistance = distance;
                            bestSplit = candidate;
                        }
                    }

                }
            }

            if (bestSplit == null) {
                return new RouteResult(directRoute, bestBounds, painter);
            }
            else {
                return new RouteResult((PointSpec) bestSplit.getSpec(), bestSplit.getShape().getBounds(), painter);
            }
        }
    }



    /**
     * Indices are compared after negative ones are shifted by maxIndex, and alignments must match
     * too. With maxIndex 3, indices -1 and 2 are the same port.
     */
    private static boolean samePort(Object source, Object target, int maxIndex) {
        PointSpec s = (PointSpec) source;
        int sourceIndex = s.getIndex();
        sourceIndex = sourceIndex < 0 ? sourceIndex + maxIndex : sourceIndex;
        PointSpec t = (PointSpec) target;
        int targetIndex = t.getIndex();
        targetIndex = targetIndex < 0 ? targetIndex + maxIndex : targetIndex;
        return sourceIndex ==  targetIndex
               && s.getAlignment() == t.getAlignment();
    }

    static RouteContext contextOf(EdgeRouter r) {
        return r.context;
    }

    static PointSpec sourcePortOf(EdgeRouter r) {
        return r.sourcePort;
    }

    /** The box of the label at the start of the drag, moved with the pointer to the event's point. */
    static OrientedBox movedShape(EdgeRouter r, ModelItem e) {
        OrientedBox s = new OrientedBox(r.layoutContext);
        s.setBounds(new Point(r.center.x + e.getX() - r.originX, r.center.y + e.getY() - r.originY));
        return s;
    }
}
