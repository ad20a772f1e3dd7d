package app.table;

import app.geom.Point;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.PointList;
import app.graph.view.ShapeHandle;
import app.layout.NodeLayout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The visual representation of a node of a {@link Graph}: its box, colours, line style, labels
 * and node ports, and the selection state. Subclasses draw the body in {@link #drawShape}.
 */
public abstract class Bounds implements NodeLayout {

	public static boolean guard, flag, flowFlag, debugMode, skipJump, skipFlag, ON, FLAG, IS_OPTIMIZING_REPAINT, opaqueFlag,
			singlePass, ready, shortCircuit, altFlow, altMode, forced, rootLocked, swapOrientation;

	/** Size of the squares drawn on a selected node; see {@link #getHitZone}. */
	static final double HANDLE = 5;

	protected double x, y, frameWidth = 30, frameHeight = 30;
	private Color fillColor = new Color(255, 204, 0), fillColor2, lineColor = Color.black;
	private LineStyle lineStyle = LineStyle.PLAIN;
	private boolean selected, visible = true, locked;
	private byte layer;
	private final ArrayList labels = new ArrayList();
	private final ArrayList ports = new ArrayList();
	private Node node;

	public Bounds() {
	}

	/** Copies the box, colours, style, labels and node ports of the given realizer. */
	public Bounds(Bounds r) {
		x = r.getX();
		y = r.getY();
		frameWidth = r.getWidth();
		frameHeight = r.getHeight();
		fillColor = r.getFillColor();
		fillColor2 = r.getFillColor2();
		lineColor = r.getLineColor();
		lineStyle = r.getStyle();
		visible = r.isVisible();
		locked = r.isLocked();
		layer = r.getPriority();
		for (int i = 0; i < r.labelCount(); i++) {
			addLabel((NodeLabel) r.getLabel(i).copyTo(this));
		}
		for (int i = 0; i < r.getItemCount(); i++) {
			addItem(new NodePort(r.getItem(i)));
		}
	}

	/** A new realizer of this type that copies the given one. */
	public abstract Bounds copyWith(Bounds r);

	public Bounds wrap(Bounds r) {
		return copyWith(r);
	}

	public Bounds copy(Bounds r) {
		return wrap(r);
	}

	public Bounds copyFigure(Bounds r) {
		return copy(r);
	}

	public Bounds createCopy(Bounds r) {
		return copyFigure(r);
	}

	public Bounds copy() {
		return createCopy(this);
	}

	/** Draws the body of the node. */
	protected abstract void drawShape(Graphics2D g);

	// the model node

	void bindModel(Node v) {
		node = v;
	}

	public Node getModel() {
		return node;
	}

	public void setNode(Node v) {
		bindModel(v);
	}

	public void attach(Node v) {
		bindModel(v);
	}

	public Node getNode() {
		return getModel();
	}

	/** The graph of the node, or null when the realizer is not bound to a node of a Graph. */
	/** The edges at the node. */
	public EdgeList getEdges() {
		return new EdgeList(getNode().edges());
	}

	public Graph getGraph() {
		Node v = getModel();
		return v != null && v.getGraph() instanceof Graph ? (Graph) v.getGraph() : null;
	}

	public Node getOwner() {
		return getModel();
	}

	/** The node, as the hierarchy knows it. */
	public Object getKey() {
		return getModel();
	}

	public Outline getOwnerNode() {
		return null;
	}

	/** The minimum and maximum size of the node, or null when there are no bounds. */
	public SizeProvider getSizeProvider() {
		return null;
	}

	public SizeProvider sizeProvider() {
		return getSizeProvider();
	}

	// geometry

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return frameWidth;
	}

	public double getHeight() {
		return frameHeight;
	}

	public double getCenterX() {
		return getX() + getWidth() / 2;
	}

	public double centerX() {
		return getCenterX();
	}

	public double centerY() {
		return getCenterY();
	}

	public double getCenterY() {
		return getY() + getHeight() / 2;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
		onUpdate();
	}

	public void setSize(double w, double h) {
		frameWidth = w;
		frameHeight = h;
		onUpdate();
	}

	public void setX(double x) {
		setLocation(x, getY());
	}

	public void setY(double y) {
		setLocation(getX(), y);
	}

	public void setWidth(double w) {
		setSize(w, getHeight());
	}

	public void setHeight(double h) {
		setSize(getWidth(), h);
	}

	public void setBounds(double x, double y, double w, double h) {
		setSize(w, h);
		setLocation(x, y);
	}

	public void setFrame(double x, double y, double w, double h) {
		setBounds(x, y, w, h);
	}

	public void setFrame(Rectangle2D r) {
		setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public void moveBy(double dx, double dy) {
		setLocation(getX() + dx, getY() + dy);
	}

	public NodeLayout getLayout() {
		return this;
	}

	/** Takes the box of the given layout. */
	public void setLayout(NodeLayout l) {
		setBounds(l.getX(), l.getY(), l.getWidth(), l.getHeight());
	}

	public void translate(double dx, double dy) {
		moveBy(dx, dy);
	}

	/** Moves the node so that its centre lies at x. */
	public void setCenterX(double cx) {
		setX(cx - getWidth() / 2);
	}

	/** Moves the node so that its centre lies at y. */
	public void setCenterY(double cy) {
		setY(cy - getHeight() / 2);
	}

	public void setCenter(double cx, double cy) {
		setLocation(cx - getWidth() / 2, cy - getHeight() / 2);
	}

	public void setPosition(double x, double y) {
		setLocation(x, y);
	}

	/** Called after the box changed. */
	protected void onUpdate() {
	}

	public Rectangle2D.Double getBoundsRect() {
		return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
	}

	public Rectangle2D.Double getBoundingBox() {
		return getBoundsRect();
	}

	public Rectangle2D.Double getRect() {
		return getBoundsRect();
	}

	public double getMinX() {
		return getX();
	}

	/** The line the side guides of the node run through: its centre line. */
	public double getBaseline() {
		return getCenterY();
	}

	public Point getCenter() {
		return new Point(getCenterX(), getCenterY());
	}

	// appearance

	public void setFillColor(Color c) {
		fillColor = c;
	}

	public Color getFillColor() {
		return fillColor;
	}

	/** The second fill colour, for gradients. */
	public void setFillColor2(Color c) {
		fillColor2 = c;
	}

	public Color getFillColor2() {
		return fillColor2;
	}

	public void setAltFillColor(Color c) {
		setFillColor2(c);
	}

	public Color getAltFillColor() {
		return getFillColor2();
	}

	public void setStrokeColor(Color c) {
		setLineColor(c);
	}

	public Color getStrokeColor() {
		return getLineColor();
	}

	public void setLineColor(Color c) {
		lineColor = c;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public Color getBorderColor() {
		return getLineColor();
	}

	public void setStyle(LineStyle s) {
		lineStyle = s;
	}

	public LineStyle getStyle() {
		return lineStyle;
	}

	public LineStyle getLineStyle() {
		return getStyle();
	}

	public void setLineStyle(LineStyle s) {
		setStyle(s);
	}

	public Color secondaryColor() {
		return getFillColor2();
	}

	public Stroke outlineStroke() {
		return getStyle();
	}

	/** Whether the body is left unfilled. */
	public boolean isHidden() {
		return getFillColor() == null && getFillColor2() == null;
	}

	public boolean isGlowSuppressed() {
		return isHidden();
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setSelected(boolean b) {
		if (b != selected) {
			selected = b;
			Graph g = getGraph();
			if (g != null) {
				g.fireSelectionEvent(getModel());
			}
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setLocked(boolean b) {
		locked = b;
	}

	public boolean isLocked() {
		return locked;
	}

	/** The paint layer of the node. */
	public void setPriority(byte l) {
		setLayerFlag(l, false);
	}

	public byte getPriority() {
		return layer;
	}

	public byte getSortKey() {
		return getPriority();
	}

	public void setLayerFlag(byte l, boolean fire) {
		byte old = layer;
		layer = l;
		Graph g = getGraph();
		if (fire && g != null && old != l) {
			g.fireGraphEvent(getModel(), "layer", Byte.valueOf(old), Byte.valueOf(l));
		}
	}

	public void setType(byte t) {
		setPriority(t);
	}

	public byte getType() {
		return getPriority();
	}

	public void invalidate() {
	}

	public void revalidate() {
		invalidate();
	}

	// labels

	public int labelCount() {
		return labels.size();
	}

	public NodeLabel getLabel(int i) {
		return (NodeLabel) labels.get(i);
	}

	/** Adds the label to this node. */
	public void addLabel(NodeLabel l) {
		labels.add(l);
		l.bind(this);
	}

	public void removeLabel(NodeLabel l) {
		labels.remove(l);
	}

	/** A new label for this node; it is not added. */
	public NodeLabel createLabel() {
		NodeLabel l = new NodeLabel();
		l.bind(this);
		return l;
	}

	/** The handle a layout run uses to fit the node to its content, or null. */
	public ShapeHandle getHandle() {
		return this instanceof ShapeHandle ? (ShapeHandle) this : null;
	}

	public ShapeHandle getShapeHandle() {
		return getHandle();
	}

	/** The first label; a node without labels gets one. */
	public NodeLabel getLabel() {
		if (labelCount() == 0) {
			addLabel(createLabel());
		}
		return getLabel(0);
	}

	/** Puts the label in place of the first one. */
	public void setLabel(NodeLabel l) {
		if (labelCount() == 0) {
			addLabel(l);
		} else {
			labels.set(0, l);
			l.bind(this);
		}
	}

	public void setLabel(String text) {
		getLabel().setText(text);
	}

	/** The text of the first label; "" when there is none. */
	public String getLabelText() {
		return labelCount() == 0 ? "" : getLabel(0).getText();
	}

	public void setText(String s) {
		setLabel(s);
	}

	public String getText() {
		return getLabelText();
	}

	/** The number of child realizers. */
	public int getChildCount() {
		return 0;
	}

	public Bounds getChild(int i) {
		throw new IndexOutOfBoundsException(String.valueOf(i));
	}

	public int getAttributeCount() {
		return labelCount();
	}

	public NodeLabel getAttribute(int i) {
		return getLabel(i);
	}

	public int getFreeLabelCount() {
		return labelCount();
	}

	public NodeLabel getFreeLabel(int i) {
		return getLabel(i);
	}

	public void removeFreeLabel(NodeLabel l) {
		removeLabel(l);
	}

	public int getLabelCount() {
		return labelCount();
	}

	public NodeLabel getLabelAt(int i) {
		return getLabel(i);
	}

	public NodeLabel label(int i) {
		return getLabel(i);
	}

	public NodeLabel firstLabel() {
		return getLabel();
	}

	/** Removes the label at index i. */
	public void removeLabel(int i) {
		labels.remove(i);
	}


	// node ports

	public void addItem(NodePort p) {
		ports.add(p);
		p.bind(this);
	}

	public void removeItem(NodePort p) {
		ports.remove(p);
	}

	/** Removes the node port at index i. */
	public void removeItem(int i) {
		ports.remove(i);
	}

	public NodePort getItem(int i) {
		return (NodePort) ports.get(i);
	}

	public int getItemCount() {
		return ports.size();
	}

	public int getRuleCount() {
		return getItemCount();
	}

	public NodePort getRule(int i) {
		return getItem(i);
	}

	public Iterator rules() {
		return itemIterator();
	}

	public void removeRule(int i) {
		removeItem(i);
	}

	/** A key of the node port, as {@link #lookup(NodePort)} gives it. */
	public Object getPortReference(NodePort p) {
		return lookup(p);
	}

	public Iterator itemIterator() {
		return ports.iterator();
	}

	/** The node port that {@link #lookup} gives the key for. */
	NodePort findItem(Object key) {
		int i = key instanceof Integer ? ((Integer) key).intValue() : -1;
		return i >= 0 && i < getItemCount() ? getItem(i) : null;
	}

	/** A key of the node port, valid while the ports stay as they are. */
	Object lookup(NodePort p) {
		int i = ports.indexOf(p);
		return i < 0 ? null : Integer.valueOf(i);
	}

	public int edgeLabelCount() {
		return getItemCount();
	}

	public Iterator edgeLabels() {
		return itemIterator();
	}

	public NodePort edgeLabelAt(int i) {
		return getItem(i);
	}

	public void removeEdgeLabel(int i) {
		removeItem(i);
	}

	/** Points of the box, spaced d apart around its centre, where edges may end. */
	public PointList getPort(double d) {
		PointList l = new PointList();
		int nx = (int) (getWidth() / 2 / d), ny = (int) (getHeight() / 2 / d);
		for (int i = -nx; i <= nx; i++) {
			for (int j = -ny; j <= ny; j++) {
				l.add(new Point(getCenterX() + i * d, getCenterY() + j * d));
			}
		}
		return l;
	}

	// hits and bounds

	public boolean contains(double px, double py) {
		return px >= getX() && px <= getX() + getWidth() && py >= getY() && py <= getY() + getHeight();
	}

	public boolean containsRect(double rx, double ry, double rw, double rh) {
		return getX() >= rx && getY() >= ry && getX() + getWidth() <= rx + rw && getY() + getHeight() <= ry + rh;
	}

	public boolean overlaps(double rx, double ry, double rw, double rh) {
		return getBoundsRect().intersects(rx, ry, rw, rh);
	}

	public boolean intersects(double rx, double ry, double rw, double rh) {
		return overlaps(rx, ry, rw, rh);
	}

	/**
	 * Finds where the line from (ax, ay) inside the box to (bx, by) leaves the box; false if
	 * (ax, ay) is outside or (bx, by) is inside.
	 */
	public boolean hitTestRect(double ax, double ay, double bx, double by, Point2D result) {
		double x0 = getX(), y0 = getY(), x1 = x0 + getWidth(), y1 = y0 + getHeight();
		if (ax < x0 || ax > x1 || ay < y0 || ay > y1 || (bx >= x0 && bx <= x1 && by >= y0 && by <= y1)) {
			return false;
		}
		double dx = bx - ax, dy = by - ay, t = 1;
		if (dx > 0) {
			t = Math.min(t, (x1 - ax) / dx);
		} else if (dx < 0) {
			t = Math.min(t, (x0 - ax) / dx);
		}
		if (dy > 0) {
			t = Math.min(t, (y1 - ay) / dy);
		} else if (dy < 0) {
			t = Math.min(t, (y0 - ay) / dy);
		}
		result.setLocation(ax + t * dx, ay + t * dy);
		return true;
	}

	/** Where the line from (ax, ay) to (bx, by) crosses the outline; by bisection on {@link #contains}. */
	public boolean hitTestLine(double ax, double ay, double bx, double by, Point2D result) {
		if (!contains(ax, ay) || contains(bx, by)) {
			return hitTestRect(ax, ay, bx, by, result);
		}
		for (int i = 0; i < 60 && Point2D.distanceSq(ax, ay, bx, by) > 1e-12; i++) {
			double mx = (ax + bx) / 2, my = (ay + by) / 2;
			if (contains(mx, my)) {
				ax = mx;
				ay = my;
			} else {
				bx = mx;
				by = my;
			}
		}
		result.setLocation(bx, by);
		return true;
	}

	public boolean findIntersection(double ax, double ay, double bx, double by, Point2D result) {
		return hitTestLine(ax, ay, bx, by, result);
	}

	public boolean hitTest(double ax, double ay, double bx, double by, Point2D result) {
		return hitTestLine(ax, ay, bx, by, result);
	}

	/** 1 to 8 for the handle of a selected node at (px, py), counted clockwise from the upper left; else 0. */
	public byte getHitZone(double px, double py) {
		if (!isSelected()) {
			return 0;
		}
		double[] xs = {getX(), getCenterX(), getX() + getWidth()}, ys = {getY(), getCenterY(), getY() + getHeight()};
		int[][] order = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};
		for (int i = 0; i < 8; i++) {
			if (Math.abs(px - xs[order[i][0]]) <= HANDLE && Math.abs(py - ys[order[i][1]]) <= HANDLE) {
				return (byte) (i + 1);
			}
		}
		return 0;
	}

	/** Adds the box, the visible labels and the node ports to r. */
	public void extendBounds(Rectangle2D r) {
		add(r, getX(), getY(), getWidth(), getHeight());
		for (int i = 0; i < labelCount(); i++) {
			app.geom.Rect b = getLabel(i).getBox();
			add(r, b.x, b.y, b.width, b.height);
		}
	}

	/** Adds the bounds to r when the node paints in the given layer. */
	public void extendBounds(Rectangle2D r, byte l) {
		if (getPriority() == l) {
			extendBounds(r);
		}
	}

	static void add(Rectangle2D r, double x, double y, double w, double h) {
		if (r.getWidth() < 0 || r.getHeight() < 0) {
			r.setRect(x, y, w, h);
		} else {
			r.add(x, y);
			r.add(x + w, y + h);
		}
	}

	public void fillBounds(Rectangle2D r) {
		extendBounds(r);
	}

	public void includeBounds(Rectangle2D r) {
		extendBounds(r);
	}

	/** Sets r to the bounds of the node and its labels. */
	public void calcBounds(Rectangle2D r) {
		r.setRect(getX(), getY(), getWidth(), getHeight());
		extendBounds(r);
	}

	public void unionInto(Rectangle2D r) {
		extendBounds(r);
	}

	public void unionBounds(Rectangle2D r) {
		extendBounds(r);
	}

	public Rectangle2D.Double getBounds() {
		Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);
		extendBounds(r);
		return r;
	}

	// painting

	public void paint(Graphics2D g) {
		if (!isVisible()) {
			return;
		}
		paintContent(g);
		if (getItemCount() > 0 && paintsPorts(g, false)) {
			paintPorts(g);
		}
		if (paintsLabels(g, false)) {
			paintLabel(g);
		}
		if (isHighlighted(this, g)) {
			paintHandles(g);
		}
	}

	/** Fills the box and draws its outline, without labels, ports or handles. */
	public void paintSloppy(Graphics2D g) {
		if (!isVisible()) {
			return;
		}
		Rectangle2D.Double r = Scratch.current().tmpRect;
		r.setFrame(getX(), getY(), getWidth(), getHeight());
		if (getFillColor() != null) {
			g.setColor(getFillColor());
			g.fill(r);
		}
		if (getLineColor() != null) {
			g.setColor(getLineColor());
			g.draw(r);
		}
	}

	/** Paints the node when it lies in the given layer. */
	public void paintLayer(Graphics2D g, byte l) {
		if (getPriority() == l) {
			paint(g);
		}
	}

	/** Paints the node sloppily when it lies in the given layer. */
	public void paint(Graphics2D g, byte l) {
		if (getPriority() == l) {
			paintSloppy(g);
		}
	}

	protected void paintContent(Graphics2D g) {
		paintNode(g);
	}

	protected void paintNode(Graphics2D g) {
		drawShape(g);
	}

	/** Paints the node ports. */
	public void paintPorts(Graphics2D g) {
		for (int i = 0; i < getItemCount(); i++) {
			getItem(i).paint(g);
		}
	}

	public void paintLabel(Graphics2D g) {
		for (int i = 0; i < labelCount(); i++) {
			getLabel(i).paint(g);
		}
	}

	/** Paints the eight handles of a selected node. */
	public void paintSelection(Graphics2D g) {
		paintHandles(g);
	}

	public void paintHandles(Graphics2D g) {
		Color c = g.getColor();
		g.setColor(Color.black);
		Rectangle2D.Double r = Scratch.current().tmpRect;
		double[] xs = {getX(), getCenterX(), getX() + getWidth()}, ys = {getY(), getCenterY(), getY() + getHeight()};
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (i != 1 || j != 1) {
					r.setFrame(xs[i] - HANDLE / 2, ys[j] - HANDLE / 2, HANDLE, HANDLE);
					g.fill(r);
				}
			}
		}
		g.setColor(c);
	}

	public void paintShadow(Graphics2D g) {
	}

	public void drawOutline(Graphics2D g) {
		paint(g);
	}

	public void fill(Graphics2D g) {
		paintSloppy(g);
	}

	public void paintOverlay(Graphics2D g) {
		paintSloppy(g);
	}

	/** Whether the selection of the node shows on g. */
	public static boolean isHighlighted(Bounds b, Graphics2D g) {
		return b.isSelected() && !RenderHints.VALUE_SELECTION_PAINTING_OFF.equals(g.getRenderingHint(RenderHints.KEY_SELECTION_PAINTING));
	}

	/** Whether node ports are painted on g. */
	public static boolean paintsPorts(Graphics2D g, boolean sloppy) {
		return !RenderHints.VALUE_PORT_PAINTING_OFF.equals(g.getRenderingHint(RenderHints.KEY_PORT_PAINTING)) && detailed(g, sloppy);
	}

	/** Whether labels are painted on g. */
	public static boolean paintsLabels(Graphics2D g, boolean sloppy) {
		return !RenderHints.VALUE_LABEL_PAINTING_OFF.equals(g.getRenderingHint(RenderHints.KEY_LABEL_PAINTING)) && detailed(g, sloppy);
	}

	/** A sloppy pass needs the quality hint on, any other pass only not off. */
	static boolean detailed(Graphics2D g, boolean sloppy) {
		Object o = g.getRenderingHint(RenderQuality.HINT_KEY);
		return sloppy ? RenderQuality.HINT_ON.equals(o) : !RenderQuality.HINT_OFF.equals(o);
	}

	// state

	/** Writes format 0: box, colours, line style, visibility and the label texts. */
	public void writeState(ObjectOutputStream out) throws IOException {
		out.writeByte(0);
		out.writeDouble(getX());
		out.writeDouble(getY());
		out.writeDouble(getWidth());
		out.writeDouble(getHeight());
		out.writeObject(getFillColor());
		out.writeObject(getFillColor2());
		out.writeObject(getLineColor());
		LineStyle.write(out, getStyle());
		out.writeBoolean(isVisible());
		out.writeInt(labelCount());
		for (int i = 0; i < labelCount(); i++) {
			out.writeObject(getLabel(i).getText());
		}
	}

	public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		if (in.readByte() != 0) {
			throw new app.io.InvalidDataException();
		}
		setBounds(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
		setFillColor((Color) in.readObject());
		setFillColor2((Color) in.readObject());
		setLineColor((Color) in.readObject());
		setStyle(LineStyle.read(in));
		setVisible(in.readBoolean());
		labels.clear();
		for (int i = in.readInt(); i > 0; i--) {
			NodeLabel l = createLabel();
			l.setText((String) in.readObject());
			addLabel(l);
		}
	}
}
