package app.layout;

import app.geom.Point;
import app.geom.OrientedBox;
import app.geom.Size;
import app.graph.PointList;

/**
 * Puts an upright label anywhere: its state is the offset of the label centre from the midpoint
 * between the end points of the edge, so the label follows the edge as its ends move.
 */
public class DefaultEdgeLabelModel implements EdgeLabelModel {

	public Object createDefaultState() {
		return Point.ORIGIN;
	}

	public OrientedBox layout(Size size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object state) {
		Point m = midpoint(edge);
		Point d = state instanceof Point ? (Point) state : Point.ORIGIN;
		OrientedBox box = new OrientedBox(0, 0, size.width, size.height);
		box.setPosition(m.x + d.x, m.y + d.y);
		return box;
	}

	/** The only position offered is where the label is now. */
	public PointList createShapes(LabelLayout label, EdgeLayout edge, NodeLayout source, NodeLayout target) {
		OrientedBox box = label.getShape();
		Object state = createState(box, edge, source, target);
		PointList result = new PointList();
		result.add(new PlacementCandidate(layout(box.getTarget(), edge, source, target, state), state, label, false));
		return result;
	}

	public Object createState(OrientedBox box, EdgeLayout edge, NodeLayout source, NodeLayout target) {
		Point c = box.getBounds();
		Point m = midpoint(edge);
		return new Point(c.x - m.x, c.y - m.y);
	}

	private static Point midpoint(EdgeLayout edge) {
		Point s = edge.getSourcePoint();
		Point t = edge.getTargetPoint();
		return new Point((s.x + t.x) / 2, (s.y + t.y) / 2);
	}
}
