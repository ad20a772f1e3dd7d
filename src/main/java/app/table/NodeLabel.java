package app.table;

import app.geom.Point;
import app.geom.Rect;
import app.geom.OrientedBox;
import app.geom.Size;
import app.graph.Node;
import app.layout.NodeLabelLayout;
import app.layout.NodeLabelModel;

/**
 * The label of a node. It is placed either by a layout {@link NodeLabelModel} and its parameter,
 * or by its own model code and position.
 */
public class NodeLabel extends Label implements NodeLabelLayout {

	/** Placement models: inside the node, or at any offset given by the layout model. */
	public static final byte INTERNAL = 1, FREE = 4;

	/** Positions of the INTERNAL model. */
	public static final byte CENTER = 100, BOTTOM = 101, TOP = 102, LEFT = 115, RIGHT = 116, TOP_LEFT = 117, TOP_RIGHT = 118,
			BOTTOM_LEFT = 119, BOTTOM_RIGHT = 120;

	private Bounds owner;
	private byte placementModel = INTERNAL;
	private byte position = CENTER;
	private NodeLabelModel layoutModel;
	private Object parameter;
	private double distance;

	public NodeLabel() {
	}

	public NodeLabel(String text) {
		this.text = text;
	}

	void bind(Bounds b) {
		owner = b;
	}

	Label copyTo(Object o) {
		NodeLabel l = new NodeLabel();
		l.copyFrom(this);
		l.placementModel = placementModel;
		l.position = position;
		l.layoutModel = layoutModel;
		l.parameter = parameter;
		l.distance = distance;
		l.bind((Bounds) o);
		return l;
	}

	Graph graph() {
		return owner == null ? null : owner.getGraph();
	}

	public Bounds getOwner() {
		return owner;
	}

	public void setOwner(Bounds b) {
		bind(b);
	}

	/** The distance of an INTERNAL label from the border of its node. */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double d) {
		distance = d;
	}

	public void setLineType(byte m) {
		setModel(m);
	}

	/** The offset of the box from the upper left corner of the node. */
	public double getOffsetX() {
		return owner == null ? 0 : getBox().x - owner.getX();
	}

	public double getOffsetY() {
		return owner == null ? 0 : getBox().y - owner.getY();
	}

	public Bounds ownerBounds() {
		return owner;
	}

	public Bounds getOwnerBounds() {
		return owner;
	}

	public Node getNode() {
		return owner == null ? null : owner.getNode();
	}

	/** The placement model code, INTERNAL or FREE. */
	public byte getModel() {
		return placementModel;
	}

	public void setModel(byte m) {
		placementModel = m;
	}

	public byte getPosition() {
		return position;
	}

	public void setPosition(byte p) {
		position = p;
	}

	/** Lets the layout model place the label with the given parameter. */
	public void setModel(NodeLabelModel m, Object param) {
		layoutModel = m;
		parameter = param;
		placementModel = FREE;
	}

	/** Places the label freely, its upper left corner at the given offset from the owner's. */
	public void setOffset(double dx, double dy) {
		placementModel = FREE;
		parameter = new Point(dx + (getWidth() - owner.getWidth()) / 2, dy + (getHeight() - owner.getHeight()) / 2);
	}

	/** The offset of the upper left corner of the label from the owner's. */
	public Point getOffset() {
		Rect r = getBox();
		return new Point(r.x - owner.getX(), r.y - owner.getY());
	}

	/** The gap between the label and the border of its node. */
	public void setBorderDistance(double d) {
		distance = d;
	}

	public NodeLabelModel getLabelModel() {
		return layoutModel;
	}

	public Object getModelParameter() {
		return parameter;
	}

	public NodeLabelModel getBinding() {
		return getLabelModel();
	}

	public Object getKey() {
		return getModelParameter();
	}

	public Object getParameter() {
		return parameter;
	}

	public OrientedBox shapeFor(Object param) {
		Object p = parameter;
		parameter = param;
		try {
			return getShape();
		} finally {
			parameter = p;
		}
	}

	void fit() {
		if (owner != null && model >= 1 && model <= 3) {
			setSize(model == 2 ? width : owner.getWidth(), model == 1 ? height : owner.getHeight());
		}
	}

	public OrientedBox getShape() {
		double w = getWidth(), h = getHeight();
		OrientedBox s = placementModel == FREE && layoutModel != null && owner != null ? layoutModel.layout(new Size(w, h), owner, parameter) : null;
		if (s != null) {
			return s;
		}
		double cx = owner == null ? 0 : owner.getCenterX(), cy = owner == null ? 0 : owner.getCenterY();
		if (placementModel == FREE) {
			if (parameter instanceof Point) {
				cx += ((Point) parameter).x;
				cy += ((Point) parameter).y;
			}
		} else if (owner != null && placementModel == 5 && position >= 104 && position <= 111) {
			int[] hx = {-1, 1, 1, -1, 0, 0, 1, -1}, vy = {-1, -1, 1, 1, -1, 1, 0, 0};
			cx += hx[position - 104] * (owner.getWidth() / 2 + distance + w / 2);
			cy += vy[position - 104] * (owner.getHeight() / 2 + distance + h / 2);
		} else if (owner != null) {
			if (position == TOP || position == TOP_LEFT || position == TOP_RIGHT) {
				cy = owner.getY() + distance + h / 2;
			} else if (position == BOTTOM || position == BOTTOM_LEFT || position == BOTTOM_RIGHT) {
				cy = owner.getY() + owner.getHeight() - distance - h / 2;
			}
			if (position == LEFT || position == TOP_LEFT || position == BOTTOM_LEFT) {
				cx = owner.getX() + distance + w / 2;
			} else if (position == RIGHT || position == TOP_RIGHT || position == BOTTOM_RIGHT) {
				cx = owner.getX() + owner.getWidth() - distance - w / 2;
			}
		}
		return new OrientedBox(cx - w / 2, cy + h / 2, w, h);
	}

	public Object stateOf(OrientedBox box) {
		return (layoutModel != null ? layoutModel : new app.layout.DefaultNodeLabelModel()).createParameter(box, owner);
	}

	public void setState(Object state) {
		if (layoutModel == null) {
			layoutModel = new app.layout.DefaultNodeLabelModel();
		}
		setModel(layoutModel, state);
	}
}
