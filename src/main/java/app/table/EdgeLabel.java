package app.table;

import app.geom.Rect;
import app.geom.OrientedBox;
import app.geom.Size;
import app.graph.Edge;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLabelModel;
import app.layout.EdgeLabelSettings;

import java.awt.geom.PathIterator;

/**
 * The label of an edge. A layout {@link EdgeLabelModel} places it from its state; without one it
 * sits in the middle of the path.
 */
public class EdgeLabel extends Label implements EdgeLabelLayout {

	private EdgeStyle owner;
	private EdgeLabelModel layoutModel;
	private Object state;
	private EdgeLabelSettings settings;

	public EdgeLabel() {
	}

	public EdgeLabel(String text) {
		this.text = text;
	}

	void bind(EdgeStyle e) {
		owner = e;
	}

	Label copyTo(Object o) {
		EdgeLabel l = new EdgeLabel();
		l.copyFrom(this);
		l.layoutModel = layoutModel;
		l.state = state;
		l.settings = settings;
		l.bind((EdgeStyle) o);
		return l;
	}

	Graph graph() {
		return owner == null ? null : owner.getGraph();
	}

	public EdgeStyle getEdgeStyle() {
		return owner;
	}

	public EdgeStyle getRealizer() {
		return owner;
	}

	public EdgeStyle getOwner() {
		return owner;
	}

	public Edge getEdge() {
		return owner == null ? null : owner.getEdge();
	}

	public void setModel(EdgeLabelModel m, Object s) {
		layoutModel = m;
		state = s;
	}

	public EdgeLabelModel getModel() {
		return layoutModel;
	}

	public Object getModelParameter() {
		return state;
	}

	public Object getModelState() {
		return state;
	}

	public Object getParameter() {
		return state;
	}

	public OrientedBox shapeFor(Object param) {
		Object s = state;
		state = param;
		try {
			return getShape();
		} finally {
			state = s;
		}
	}

	public void setSettings(EdgeLabelSettings s) {
		settings = s;
	}

	public EdgeLabelSettings getSettings() {
		return settings;
	}

	/** Whether the label shows. */
	public boolean isLabelled() {
		return visible;
	}

	public Rect getLabelExtent() {
		return getBox();
	}

	public OrientedBox getShape() {
		double w = getWidth(), h = getHeight();
		if (owner == null || owner.getEdge() == null || owner.getEdge().graph() == null) {
			return new OrientedBox(-w / 2, h / 2, w, h);
		}
		if (layoutModel != null) {
			return layoutModel.layout(new Size(w, h), owner, owner.getSource(), owner.getTarget(), state);
		}
		double[] m = middle(owner);
		return new OrientedBox(m[0] - w / 2, m[1] + h / 2, w, h);
	}

	/** The point halfway along the path. */
	static double[] middle(EdgeStyle r) {
		float[] c = new float[6];
		java.util.ArrayList pts = new java.util.ArrayList();
		double len = 0, lx = 0, ly = 0;
		for (PathIterator it = r.getShape().getPathIterator(null, 1); !it.isDone(); it.next()) {
			it.currentSegment(c);
			if (!pts.isEmpty()) {
				len += Math.hypot(c[0] - lx, c[1] - ly);
			}
			pts.add(new double[]{c[0], c[1]});
			lx = c[0];
			ly = c[1];
		}
		if (pts.isEmpty()) {
			return new double[]{0, 0};
		}
		double half = len / 2;
		double[] a = (double[]) pts.get(0);
		for (int i = 1; i < pts.size(); i++) {
			double[] b = (double[]) pts.get(i);
			double d = Math.hypot(b[0] - a[0], b[1] - a[1]);
			if (d >= half && d > 0) {
				return new double[]{a[0] + (b[0] - a[0]) * half / d, a[1] + (b[1] - a[1]) * half / d};
			}
			half -= d;
			a = b;
		}
		return a;
	}

	public Object stateOf(OrientedBox box) {
		return layoutModel == null ? null : layoutModel.createState(box, owner, owner.getSource(), owner.getTarget());
	}

	public void setState(Object s) {
		state = s;
	}

	/** The model state that puts the upper left corner of the label at x, y; null without a model. */
	public Object findModelParameter(double x, double y) {
		return stateOf(new OrientedBox(x, y + getHeight(), getWidth(), getHeight()));
	}

	public void setModelParameter(Object s) {
		setState(s);
	}

	public Object getData() {
		return state;
	}

	public void setSpec(PointSpec s) {
		setState(s);
	}

	public EdgeLabelSettings getEdgeData() {
		return settings;
	}
}
