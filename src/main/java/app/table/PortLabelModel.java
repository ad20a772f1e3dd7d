package app.table;

import app.geom.Point;
import app.geom.OrientedBox;
import app.geom.Size;
import app.layout.NodeLabelModel;
import app.layout.NodeLayout;

/**
 * Places a node label at a port of its node: north, south, east or west of it, the offset away,
 * or on its centre. Its parameters are {@link PortLabelModelParameter}s.
 */
public class PortLabelModel implements NodeLabelModel {
	private static final int[] DX = {0, 0, 1, -1, 0}, DY = {-1, 1, 0, 0, 0};

	private final double offset;
	private final boolean localCandidatesEnabled;

	public PortLabelModel(double offset, boolean localCandidatesEnabled) {
		this.offset = offset;
		this.localCandidatesEnabled = localCandidatesEnabled;
	}

	public double getOffset() {
		return offset;
	}

	public boolean isLocalCandidatesEnabled() {
		return localCandidatesEnabled;
	}

	public static boolean isParameter(Object o) {
		return o instanceof PortLabelModelParameter;
	}

	public static PortLabelModelParameter asParameter(Object o) {
		return (PortLabelModelParameter) o;
	}

	/** The port of the node that the parameter names, or null. */
	public static NodePort findPort(Bounds node, PortLabelModelParameter p) {
		return p.port == null ? null : node.findItem(p.port);
	}

	/** The port of the node that the parameter of a label names, or null. */
	public static NodePort lookup(Bounds node, Object key) {
		return isParameter(key) ? findPort(node, (PortLabelModelParameter) key) : null;
	}

	/** The port nearest to the box centre, and the side of it the centre lies on. */
	public Object createParameter(OrientedBox box, NodeLayout node) {
		Bounds b = (Bounds) node;
		Point c = box.getBounds();
		NodePort port = null;
		for (int i = 0; i < b.getItemCount(); i++) {
			if (port == null || Point.distance(c, b.getItem(i).getLocation()) < Point.distance(c, port.getLocation())) {
				port = b.getItem(i);
			}
		}
		if (port == null) {
			return new PortLabelModelParameter(null, (byte) 4);
		}
		double dx = c.x - port.getLocation().x, dy = c.y - port.getLocation().y;
		byte side = Math.abs(dx) < 1 && Math.abs(dy) < 1 ? 4 : Math.abs(dx) > Math.abs(dy) ? (byte) (dx > 0 ? 2 : 3) : (byte) (dy > 0 ? 1 : 0);
		return new PortLabelModelParameter(b.getPortReference(port), side);
	}

	public OrientedBox layout(Size size, NodeLayout node, Object param) {
		NodePort port = isParameter(param) ? findPort((Bounds) node, (PortLabelModelParameter) param) : null;
		int side = port == null ? -1 : ((PortLabelModelParameter) param).position;
		if (side < 0 || side > 4) {
			return null;
		}
		Point p = port.getLocation();
		double cx = p.x + DX[side] * (size.width / 2 + offset), cy = p.y + DY[side] * (size.height / 2 + offset);
		return new OrientedBox(cx - size.width / 2, cy + size.height / 2, size.width, size.height);
	}
}
