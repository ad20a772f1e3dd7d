package app.table;

import app.geom.Point;

/**
 * The model parameter of a node port: the offset of the port centre from the node centre.
 */
public class PortOffset extends Point {

	/** The location model of node ports. */
	public static final Model MODEL = new Model();

	public PortOffset(double x, double y) {
		super(x, y);
	}

	public Model getModel() {
		return MODEL;
	}

	/** Makes the parameters of node ports. */
	public static class Model {
		/** The parameter that puts the port centre on the point p of the node. */
		public PortOffset createParameter(Bounds node, Point p) {
			return new PortOffset(p.x - node.getCenterX(), p.y - node.getCenterY());
		}
	}
}
