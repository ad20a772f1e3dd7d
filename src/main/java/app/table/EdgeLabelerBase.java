package app.table;

import app.geom.Point;
import app.geom.Path;
import app.geom.Segment;
import app.geom.OrientedBox;
import app.geom.Size;
import app.graph.PointList;
import app.layout.EdgeLabelModel;
import app.layout.EdgeLayout;
import app.layout.LabelLayout;
import app.layout.NodeLayout;
import app.layout.PathBuilder;
import app.layout.PlacementCandidate;
import app.layout.RouteSpec;

/**
 * The label model of the edge labels of a view, which an {@link EdgeRouter} snaps dragged labels
 * to. A {@link PointSpec} puts the centre of a label at the start, the centre or the end of a
 * segment of the path (the index counts from the source, or from the target when negative), moved
 * along the segment by the offset and off it by the radius, to the right of the segment's
 * direction unless mirrored. The label is turned by the spec's angle, and an oriented labeler also
 * turns it along its segment.
 */
public class EdgeLabelerBase implements EdgeLabelModel, RouteContext {
	private final GraphView view;
	private final boolean oriented;

	public EdgeLabelerBase(GraphView view, boolean oriented) {
		this.view = view;
		this.oriented = oriented;
	}

	public GraphView getView() {
		return view;
	}

	public Object createDefaultState() {
		return new PointSpec(0, 0, 0, false, PointSpec.ALIGN_CENTER, 0);
	}

	public PointSpec getDefaultSpec() {
		return (PointSpec) createDefaultState();
	}

	/** The segments of the visible path, or the line between the end points where there is none. */
	private static Segment[] segments(EdgeLayout e, NodeLayout s, NodeLayout t) {
		Path p = PathBuilder.createPath(e, s, t, 0);
		Segment[] l = new Segment[Math.max(1, p.pointCount() - 1)];
		l[0] = new Segment(e.getSourcePoint(), e.getTargetPoint());
		for (int i = 0; i < p.pointCount() - 1; i++) {
			l[i] = p.getSegment(i);
		}
		return l;
	}

	private static double[] direction(Segment g) {
		double len = g.length();
		Point a = g.getStart(), b = g.getEnd();
		return len > 0 ? new double[] {(b.x - a.x) / len, (b.y - a.y) / len, len} : new double[] {1, 0, 0};
	}

	public OrientedBox layout(Size size, EdgeLayout e, NodeLayout s, NodeLayout t, Object state) {
		PointSpec p = state instanceof PointSpec ? (PointSpec) state : getDefaultSpec();
		Segment[] l = segments(e, s, t);
		int k = p.getIndex() < 0 ? p.getIndex() + l.length : p.getIndex();
		Segment g = l[Math.max(0, Math.min(k, l.length - 1))];
		p.setShape(g.getStart().x, g.getStart().y, g.getEnd().x, g.getEnd().y);
		double[] u = direction(g);
		double along = p.getAlignment() * 0.5 * u[2] + p.getOffset(), across = p.isMirrored() ? -p.getRadius() : p.getRadius();
		OrientedBox box = new OrientedBox(0, size.height, size.width, size.height);
		box.setAngle(p.getAngle() + (oriented ? Math.atan2(u[1], u[0]) : 0));
		box.setPosition(g.getStart().x + u[0] * along - u[1] * across, g.getStart().y + u[1] * along + u[0] * across);
		return box;
	}

	/** The spec nearest to the box, on the segment and alignment of on where on is given. */
	private PointSpec nearest(OrientedBox box, EdgeLayout e, NodeLayout s, NodeLayout t, PointSpec on) {
		Segment[] l = segments(e, s, t);
		Point c = box.getBounds();
		PointSpec best = null;
		double bestDistance = Double.MAX_VALUE;
		for (int k = 0; k < l.length; k++) {
			if (on != null && k != Math.max(0, Math.min(on.getIndex() < 0 ? on.getIndex() + l.length : on.getIndex(), l.length - 1))) {
				continue;
			}
			double[] u = direction(l[k]);
			double dx = c.x - l[k].getStart().x, dy = c.y - l[k].getStart().y;
			double along = dx * u[0] + dy * u[1], across = dy * u[0] - dx * u[1];
			double inside = Math.max(0, Math.min(u[2], along));
			double d = Math.hypot(along - inside, across);
			if (d < bestDistance) {
				bestDistance = d;
				byte a = on != null ? on.getAlignment() : along < u[2] / 3 ? PointSpec.ALIGN_START
						: along > u[2] * 2 / 3 ? PointSpec.ALIGN_END : PointSpec.ALIGN_CENTER;
				double angle = box.getAngle() - (oriented ? Math.atan2(u[1], u[0]) : 0);
				best = new PointSpec(k, angle, across, across < 0, a, along - a * 0.5 * u[2]);
			}
		}
		return best;
	}

	public Object createState(OrientedBox box, EdgeLayout e, NodeLayout s, NodeLayout t) {
		return nearest(box, e, s, t, null);
	}

	/** At each end and the centre of each segment: on the path, and at the given distance on either side. */
	private PointList candidates(Size size, EdgeLayout e, NodeLayout s, NodeLayout t, LabelLayout label, double radius) {
		PointList l = new PointList();
		int n = segments(e, s, t).length;
		for (int k = 0; k < n; k++) {
			for (byte a = 0; a <= 2; a++) {
				for (int side = radius > 0 ? 0 : 2; side < 3; side++) {
					PointSpec p = new PointSpec(k, 0, side < 2 ? radius : 0, side == 1, a, 0);
					l.add(new PlacementCandidate(layout(size, e, s, t, p), p, label, false));
				}
			}
		}
		return l;
	}

	public PointList createShapes(LabelLayout label, EdgeLayout e, NodeLayout s, NodeLayout t) {
		return candidates(label.getShape().getTarget(), e, s, t, label, 0);
	}

	public PointSpec route(OrientedBox box, EdgeStyle edge, PointSpec on, byte mode) {
		return nearest(box, edge, edge.getSource(), edge.getTarget(), on);
	}

	public Object routeBounded(OrientedBox box, EdgeStyle edge, Bounds source, Bounds target) {
		return createState(box, edge, source, target);
	}

	public OrientedBox routeSegment(Size size, EdgeStyle edge, Bounds source, Bounds target, PointSpec spec) {
		return layout(size, edge, source, target, spec);
	}

	public PointList findCrossings(RouteSpec request, EdgeStyle edge, Bounds source, Bounds target) {
		PointSpec direct = (PointSpec) request.get(0);
		return candidates(((OrientedBox) request.get(2)).getTarget(), edge, source, target, null, direct.getRadius());
	}
}
