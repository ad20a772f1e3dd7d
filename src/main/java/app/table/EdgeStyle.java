package app.table;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.ListCell;
import app.layout.EdgeLayout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The visual representation of an edge of a {@link Graph}: the bends, the ports at both ends, the
 * colour, line style and arrows, the labels and the selection state. Subclasses build the path
 * from the ends and the bends in {@link #computeSegmentType}.
 */
public abstract class EdgeStyle implements EdgeLayout {

	private static final Color SELECTED = new Color(255, 0, 255, 96);

	private static final Stroke HALO = new BasicStroke(5);

	protected BendList points = new BendList();

	protected GeneralPath path = new GeneralPath();

	/** The area the path covers, for a quick rejection in hit tests. */
	protected Shape shape;

	private Edge edge;
	private EdgePort sourcePort, targetPort;
	private NodePort sourceNodePort, targetNodePort;
	private final ArrayList labels = new ArrayList();
	private Color color = Color.black;
	private LineStyle lineStyle = LineStyle.PLAIN;
	private ArrowType sourceArrow = ArrowType.NONE, targetArrow = ArrowType.NONE;
	private boolean selected, visible = true, dirty = true, reversedPathRendering;
	private byte layer;
	private int smoothing;
	private final Point2D.Double start = new Point2D.Double(), end = new Point2D.Double();
	private final double[] built = new double[8];

	public EdgeStyle() {
		setSourcePort(new EdgePort());
		setTargetPort(new EdgePort());
	}

	/** Copies the ports, bends, style, arrows and labels of the given realizer. */
	public EdgeStyle(EdgeStyle r) {
		setSourcePort(r.getSourcePort().copy());
		setTargetPort(r.getTargetPort().copy());
		for (ListCell c = r.points.firstCell(); c != null; c = c.next()) {
			PathPoint p = (PathPoint) c.value();
			points.add(createPoint(p.getX(), p.getY()));
		}
		color = r.getColor();
		lineStyle = r.getLineStyle();
		sourceArrow = r.getSourceArrow();
		targetArrow = r.getTargetArrow();
		visible = r.isVisible();
		layer = r.getType();
		smoothing = r.getSmoothing();
		reversedPathRendering = r.isReversedPathRendering();
		for (int i = 0; i < r.labelCount(); i++) {
			addLabel((EdgeLabel) r.label(i).copyTo(this));
		}
	}

	/** A new realizer of this type that copies the given one. */
	public abstract EdgeStyle createSibling(EdgeStyle r);

	public EdgeStyle copy() {
		return createSibling(this);
	}

	/**
	 * Builds {@link #path} from the ends and the bends; start and end receive the points where it
	 * leaves the source node and reaches the target node.
	 */
	protected abstract byte computeSegmentType(Point2D start, Point2D end);

	// the edge

	public void attach(Edge e) {
		edge = e;
		invalidate();
	}

	public Edge getEdge() {
		return edge;
	}

	public Graph getGraph() {
		return edge != null && edge.graph() instanceof Graph ? (Graph) edge.graph() : null;
	}

	public Node getSourceNode() {
		return edge.source();
	}

	public Node getTargetNode() {
		return edge.target();
	}

	/** The realizer of the source node. */
	public Bounds getSource() {
		return ((Graph) edge.graph()).getNodeRealizer(edge.source());
	}

	public Bounds getTarget() {
		return ((Graph) edge.graph()).getNodeRealizer(edge.target());
	}

	public Bounds getSourceBounds() {
		return getSource();
	}

	/** The node of a self-loop. */
	public Bounds getTerminal() {
		return getSource();
	}

	public Bounds getTargetBounds() {
		return getTarget();
	}

	public Bounds getSourceRealizer() {
		return getSource();
	}

	public Bounds getTargetRealizer() {
		return getTarget();
	}

	public Bounds getSourceShape() {
		return getSource();
	}

	public Bounds getTargetShape() {
		return getTarget();
	}

	public EdgePort getSourcePort() {
		return sourcePort;
	}

	public EdgePort getTargetPort() {
		return targetPort;
	}

	public void setSourcePort(EdgePort p) {
		sourcePort = p;
		p.setOwner(this);
		invalidate();
	}

	public void setTargetPort(EdgePort p) {
		targetPort = p;
		p.setOwner(this);
		invalidate();
	}

	NodePort getSourceNodePort() {
		return sourceNodePort;
	}

	NodePort getTargetNodePort() {
		return targetNodePort;
	}

	/** Binds the source end to the node port and moves the source port there; null unbinds it. */
	void setSourceNodePort(NodePort c) {
		sourceNodePort = c;
		if (c != null) {
			sourcePort.setLocation(NodePort.offsetOf(c).x, NodePort.offsetOf(c).y);
		}
		invalidate();
	}

	void setTargetNodePort(NodePort c) {
		targetNodePort = c;
		if (c != null) {
			targetPort.setLocation(NodePort.offsetOf(c).x, NodePort.offsetOf(c).y);
		}
		invalidate();
	}

	/** Where the edge leaves its source node: the port location. */
	public Point getSourcePoint() {
		return new Point(sourcePort.screenX(getSource()), sourcePort.screenY(getSource()));
	}

	public Point getTargetPoint() {
		return new Point(targetPort.screenX(getTarget()), targetPort.screenY(getTarget()));
	}

	public void setSourcePoint(Point p) {
		sourcePort.setLocation(p.x - getSource().getCenterX(), p.y - getSource().getCenterY());
	}

	public void setTargetPoint(Point p) {
		targetPort.setLocation(p.x - getTarget().getCenterX(), p.y - getTarget().getCenterY());
	}

	/** The offset of the source port. */
	public Point getSourcePortOffset() {
		return new Point(sourcePort.getX(), sourcePort.getY());
	}

	public void setSourcePortOffset(Point p) {
		sourcePort.setLocation(p.x, p.y);
	}

	/** The offset of the target port. */
	public Point getTargetPortOffset() {
		return new Point(targetPort.getX(), targetPort.getY());
	}

	public void setTargetPortOffset(Point p) {
		targetPort.setLocation(p.x, p.y);
	}

	/** Where the path leaves the source node. */
	public Point2D startPoint() {
		if (needsRebuild()) {
			rebuild();
		}
		return start;
	}

	/** Where the path reaches the target node. */
	public Point2D endPoint() {
		if (needsRebuild()) {
			rebuild();
		}
		return end;
	}

	/** Turns the realizer around, so that it looks the same once source and target are swapped. */
	public void reverse() {
		points.reverse();
		EdgePort p = sourcePort;
		sourcePort = targetPort;
		targetPort = p;
		ArrowType a = sourceArrow;
		sourceArrow = targetArrow;
		targetArrow = a;
		NodePort c = sourceNodePort;
		sourceNodePort = targetNodePort;
		targetNodePort = c;
		invalidate();
	}

	// the path

	public void invalidate() {
		dirty = true;
	}

	public void notifyChanged() {
		invalidate();
	}

	public void pointsChanged() {
		invalidate();
	}

	public void refresh() {
		invalidate();
	}

	/** Whether the path must be built again: the bends, ports or end nodes changed since. */
	public boolean needsRebuild() {
		if (dirty || edge == null) {
			return true;
		}
		Bounds s = getSource(), t = getTarget();
		return built[0] != s.getX() || built[1] != s.getY() || built[2] != s.getWidth() || built[3] != s.getHeight()
				|| built[4] != t.getX() || built[5] != t.getY() || built[6] != t.getWidth() || built[7] != t.getHeight();
	}

	public void rebuild() {
		if (edge == null || edge.graph() == null) {
			return;
		}
		Bounds s = getSource(), t = getTarget();
		path.reset();
		computeSegmentType(start, end);
		double[] k = {s.getX(), s.getY(), s.getWidth(), s.getHeight(), t.getX(), t.getY(), t.getWidth(), t.getHeight()};
		System.arraycopy(k, 0, built, 0, 8);
		Rectangle2D b = path.getBounds2D();
		shape = new Rectangle2D.Double(b.getX() - 3, b.getY() - 3, b.getWidth() + 6, b.getHeight() + 6);
		dirty = false;
	}

	/** The path from the source node to the target node. */
	public GeneralPath getShape() {
		if (needsRebuild()) {
			rebuild();
		}
		return path;
	}

	public GeneralPath getPath() {
		return getShape();
	}

	public void appendOutline(PathSink sink) {
		sink.append(getShape().getPathIterator(null));
	}

	public void addTo(PathSink sink) {
		appendOutline(sink);
	}

	/** Called after a bend moved from (oldX, oldY). */
	public void pointMoved(PathPoint p, double oldX, double oldY) {
		invalidate();
	}

	// bends

	public PathPoint createPoint(double x, double y) {
		return new PathPoint(this, x, y);
	}

	/** Creates a bend at (x, y) and inserts it before (way 0) or after ref. */
	public PathPoint addPoint(double x, double y, PathPoint ref, int way) {
		PathPoint p = createPoint(x, y);
		insertPoint(p, ref, way);
		return p;
	}

	public void insertPoint(PathPoint p, PathPoint ref, int way) {
		if (way == 0) {
			points.insertBefore(p, points.findCell(ref));
		} else {
			points.insertAfter(p, points.findCell(ref));
		}
		notifyChanged();
	}

	/** Inserts a bend where (x, y) hits the path, after the bend that starts the hit segment; null if nothing is hit. */
	public PathPoint addPointAt(double x, double y) {
		int hit = hitTest(x, y);
		if (hit <= 0) {
			return null;
		}
		return hit == 1 ? addPoint(x, y, null, 1) : addPoint(x, y, getPoint(hit - 2), 1);
	}

	public PathPoint removePoint(PathPoint p) {
		points.remove(p);
		notifyChanged();
		return p;
	}

	public PathPoint appendPoint(double x, double y) {
		PathPoint p = createPoint(x, y);
		points.add(p);
		notifyChanged();
		return p;
	}

	public PathPoint appendBend(double x, double y) {
		return appendPoint(x, y);
	}

	public PathPoint addPoint(double x, double y) {
		return appendPoint(x, y);
	}

	/** Puts the bend back before (dir 0) or after ref; a null ref means the end or the front. */
	public void insertBend(PathPoint p, PathPoint ref, int dir) {
		ListCell c = ref == null ? null : points.findCell(ref);
		if (dir == 0) {
			points.insertBefore(p, c);
		} else {
			points.insertAfter(p, c);
		}
		notifyChanged();
	}

	public PathPoint removeBend(PathPoint p) {
		return removePoint(p);
	}

	public void clearBends() {
		points.clear();
		notifyChanged();
	}

	public EdgeLayout getLayout() {
		return this;
	}

	/** Takes the route of the given layout: its end points and its bends. */
	public void setLayout(EdgeLayout l) {
		Point s = l.getSourcePoint(), t = l.getTargetPoint();
		Point[] bends = new Point[l.pointCount()];
		for (int i = 0; i < bends.length; i++) {
			bends[i] = l.getPointAt(i);
		}
		clearBends();
		for (Point p : bends) {
			appendPoint(p.x, p.y);
		}
		setSourcePoint(s);
		setTargetPoint(t);
	}

	public void resetPath() {
		clearBends();
	}

	public int pointCount() {
		return points.size();
	}

	public int bendCount() {
		return pointCount();
	}

	public int getBendCount() {
		return pointCount();
	}

	public PathPoint getPoint(int i) {
		return (PathPoint) points.elementAt(i);
	}

	public PathPoint bendAt(int i) {
		return getPoint(i);
	}

	public PathPoint getBend(int i) {
		return getPoint(i);
	}

	public Point getPointAt(int i) {
		PathPoint p = getPoint(i);
		return new Point(p.getX(), p.getY());
	}

	public PathPoint getFirstPoint() {
		return points.firstPoint();
	}

	public PathPoint getLastPoint() {
		return points.lastPoint();
	}

	/** The index of the segment that (x, y) hits, counted from 0; -1 when none is hit. */
	public int indexAt(double x, double y) {
		return hitTest(x, y) - 1;
	}

	public int indexAt(PathPoint p) {
		return points.indexOf(p);
	}

	public PointIterator points() {
		return points.cursor();
	}

	public PointIterator pointIterator() {
		return points();
	}

	public PointIterator bendIterator() {
		return points();
	}

	public PointIterator getPoints() {
		return points();
	}

	public int getSegmentCount() {
		return pointCount() + 1;
	}

	// hits and bounds

	/** When the path passes within 5 of (x, y), the 1-based index of the segment between consecutive points (source, bends, target) that the hit belongs to; else 0. */
	public int hitTest(double x, double y) {
		if (needsRebuild()) {
			rebuild();
		}
		float[] c = new float[6];
		float lx = 0, ly = 0, mx = 0, my = 0;
		int i = 0;
		for (PathIterator it = path.getPathIterator(null, 1); !it.isDone(); it.next()) {
			int t = it.currentSegment(c);
			if (t == PathIterator.SEG_MOVETO) {
				mx = c[0];
				my = c[1];
			} else {
				if (t == PathIterator.SEG_CLOSE) {
					c[0] = mx;
					c[1] = my;
				}
				if (Line2D.ptSegDistSq(lx, ly, c[0], c[1], x, y) < 25) {
					// the first segment within 5, else the nearest
					double[] p = SegmentClassifier.points(this);
					double best = Double.MAX_VALUE;
					for (int k = 0; k + 3 < p.length && best >= 25; k += 2) {
						double d = Line2D.ptSegDistSq(p[k], p[k + 1], p[k + 2], p[k + 3], x, y);
						if (d < best) {
							best = d;
							i = k / 2 + 1;
						}
					}
					return i;
				}
			}
			lx = c[0];
			ly = c[1];
		}
		return 0;
	}

	public boolean contains(double x, double y) {
		return hitTest(x, y) > 0;
	}

	public boolean intersects(Rectangle2D r) {
		return intersects(r, false);
	}

	/** Whether the path, or with deep also a label, crosses r. */
	public boolean intersects(Rectangle2D r, boolean deep) {
		if (needsRebuild()) {
			rebuild();
		}
		if (shape != null && !shape.intersects(r)) {
			return false;
		}
		float[] c = new float[6];
		float lx = 0, ly = 0;
		for (PathIterator it = path.getPathIterator(null, 1); !it.isDone(); it.next()) {
			if (it.currentSegment(c) != PathIterator.SEG_MOVETO && r.intersectsLine(lx, ly, c[0], c[1])) {
				return true;
			}
			lx = c[0];
			ly = c[1];
		}
		for (int i = 0; deep && i < labelCount(); i++) {
			app.geom.Rect b = label(i).getBox();
			if (r.intersects(b.x, b.y, b.width, b.height)) {
				return true;
			}
		}
		return false;
	}

	/** The bounds of the path and the labels, written into r or into a new rectangle when r is null. */
	Rectangle2D.Float expandBounds(Rectangle2D.Float r) {
		Rectangle2D b = getShape().getBounds2D();
		if (r == null) {
			r = new Rectangle2D.Float();
		}
		r.setRect(b.getX(), b.getY(), Math.max(b.getWidth(), 1), Math.max(b.getHeight(), 1));
		for (int i = 0; i < labelCount(); i++) {
			if (label(i).isLabelled()) {
				app.geom.Rect l = label(i).getBox();
				r.add(new Rectangle2D.Double(l.x, l.y, l.width, l.height));
			}
		}
		return r;
	}

	public void addToBounds(Rectangle2D r) {
		Rectangle2D.Float b = expandBounds(null);
		Bounds.add(r, b.x, b.y, b.width, b.height);
	}

	public void extendBounds(Rectangle2D r) {
		addToBounds(r);
	}

	public void unionInto(Rectangle2D r) {
		addToBounds(r);
	}

	public Rectangle getBounds() {
		Rectangle r = new Rectangle(0, 0, -1, -1);
		addToBounds(r);
		return r;
	}

	// labels

	public int labelCount() {
		return labels.size();
	}

	public EdgeLabel label(int i) {
		return (EdgeLabel) labels.get(i);
	}

	public EdgeLabel getLabel(int i) {
		return label(i);
	}

	public EdgeLabel getElement(int i) {
		return label(i);
	}

	public int elementCount() {
		return labelCount();
	}

	/** The first label; an edge without labels gets one. */
	public EdgeLabel firstLabel() {
		if (labels.isEmpty()) {
			addLabel(createLabel());
		}
		return label(0);
	}

	public EdgeLabel getLabel() {
		return firstLabel();
	}

	public void addLabel(EdgeLabel l) {
		labels.add(l);
		l.bind(this);
	}

	public void removeLabel(EdgeLabel l) {
		labels.remove(l);
	}

	public void removeLabel(int i) {
		labels.remove(i);
	}

	/** A new label for this edge; it is not added. */
	public EdgeLabel createLabel() {
		EdgeLabel l = new EdgeLabel();
		l.bind(this);
		return l;
	}

	public void setText(String s) {
		firstLabel().setText(s);
	}

	public void setLabelText(String s) {
		setText(s);
	}

	public String getText() {
		return labels.isEmpty() ? "" : label(0).getText();
	}

	// appearance

	public void setColor(Color c) {
		color = c;
	}

	public Color getColor() {
		return color;
	}

	public void setFillColor(Color c) {
		setColor(c);
	}

	public boolean isEnabled() {
		return isVisible();
	}

	public void setEnabled(boolean b) {
		setVisible(b);
	}

	public void setLineColor(Color c) {
		setColor(c);
	}

	/** Whether the path is drawn from the target to the source, so that its dashes start there. */
	public void setReversedPathRendering(boolean b) {
		reversedPathRendering = b;
	}

	public boolean isReversedPathRendering() {
		return reversedPathRendering;
	}

	/** The path with its segments in reverse order; a closing segment is dropped. */
	static GeneralPath reversed(Shape p) {
		ArrayList segs = new ArrayList();
		for (PathIterator it = p.getPathIterator(null); !it.isDone(); it.next()) {
			double[] c = new double[7];
			int t = it.currentSegment(c);
			c[6] = t == PathIterator.SEG_CUBICTO ? 3 : t == PathIterator.SEG_QUADTO ? 2 : 1;
			if (t != PathIterator.SEG_CLOSE) {
				segs.add(c);
			}
		}
		GeneralPath r = new GeneralPath();
		for (int i = segs.size() - 1; i >= 0; i--) {
			double[] c = (double[]) segs.get(i);
			int n = (int) c[6];
			if (i == segs.size() - 1) {
				r.moveTo(c[2 * n - 2], c[2 * n - 1]);
			}
			if (i > 0) {
				double[] q = (double[]) segs.get(i - 1);
				double x = q[2 * (int) q[6] - 2], y = q[2 * (int) q[6] - 1];
				if (n == 1) {
					r.lineTo(x, y);
				} else if (n == 2) {
					r.quadTo(c[0], c[1], x, y);
				} else {
					r.curveTo(c[2], c[3], c[0], c[1], x, y);
				}
			}
		}
		return r;
	}

	public Color getLineColor() {
		return getColor();
	}

	public Paint getFill() {
		return getColor();
	}

	public void setLineStyle(LineStyle s) {
		lineStyle = s;
	}

	public LineStyle getLineStyle() {
		return lineStyle;
	}

	public void setLineType(LineStyle s) {
		setLineStyle(s);
	}

	public LineStyle getLineType() {
		return getLineStyle();
	}

	public void setSourceArrow(ArrowType a) {
		sourceArrow = a;
	}

	public ArrowType getSourceArrow() {
		return sourceArrow;
	}

	public void setTargetArrow(ArrowType a) {
		targetArrow = a;
	}

	public ArrowType getTargetArrow() {
		return targetArrow;
	}

	/** How much the corners at the bends are rounded; 0 draws sharp corners. */
	public void setSmoothing(int s) {
		smoothing = s;
		invalidate();
	}

	public int getSmoothing() {
		return smoothing;
	}

	public boolean isSmoothed() {
		return getSmoothing() != 0;
	}

	public void setType(byte t) {
		layer = t;
	}

	public byte getType() {
		return layer;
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
				g.fireSelectionEvent(edge);
			}
		}
	}

	public boolean isSelected() {
		return selected;
	}

	// painting

	public static Paint defaultPaint() {
		return SELECTED;
	}

	public static Stroke defaultStroke() {
		return LineStyle.PLAIN;
	}

	/** Whether the handles of the edge show on g: the edge is selected and selection painting is on. */
	public static boolean paintsHandles(EdgeStyle r, Graphics2D g) {
		return r != null && r.isSelected() && !RenderHints.VALUE_SELECTION_PAINTING_OFF.equals(g.getRenderingHint(RenderHints.KEY_SELECTION_PAINTING));
	}

	public void paint(Graphics2D g) {
		if (!isVisible()) {
			return;
		}
		getShape();
		if (paintsHandles(this, g)) {
			paintHighlight(g);
		}
		paintShape(g);
		paintPorts(g);
		if (Bounds.paintsLabels(g, false)) {
			paintLabelText(g);
		}
		if (paintsHandles(this, g)) {
			paintPoints(g);
		}
		paintSelectedPoints(g);
	}

	/** Draws the path and the arrows. */
	protected void paintShape(Graphics2D g) {
		g.setColor(getColor());
		g.setStroke(getLineStyle());
		PathSink bridges = LayeredRenderer.findHintFor(this, g);
		GeneralPath drawn = bridges == null ? path : bridges.insertBridges(path);
		g.draw(reversedPathRendering ? reversed(drawn) : drawn);
		paintArrows(g);
	}

	/** Draws a wide halo along the path of a selected edge. */
	protected void paintHighlight(Graphics2D g) {
		Stroke s = g.getStroke();
		g.setPaint(defaultPaint());
		g.setStroke(HALO);
		g.draw(path);
		g.setStroke(s);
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

	public void paintSelection(Graphics2D g) {
		paintSloppy(g);
	}

	public void paintSloppy(Graphics2D g) {
		if (!isVisible()) {
			return;
		}
		g.setColor(getColor());
		g.draw(getShape());
	}

	public void paintLayer(Graphics2D g, byte l) {
		if (getType() == l) {
			paint(g);
		}
	}

	/** Paints the arrows at both ends. */
	public void paintArrows(Graphics2D g) {
		Point2D s = startPoint(), e = endPoint();
		Point sn = pointCount() > 0 ? getPointAt(0) : new Point(e.getX(), e.getY());
		Point tn = pointCount() > 0 ? getPointAt(pointCount() - 1) : new Point(s.getX(), s.getY());
		g.setColor(getColor());
		getSourceArrow().paint(g, s.getX(), s.getY(), s.getX() - sn.x, s.getY() - sn.y);
		getTargetArrow().paint(g, e.getX(), e.getY(), e.getX() - tn.x, e.getY() - tn.y);
	}

	/** Paints the ports of the ends. */
	public void paintPorts(Graphics2D g) {
		sourcePort.paintHandle(g, getSource());
		targetPort.paintHandle(g, getTarget());
	}

	/** Paints the handles of all bends. */
	public void paintPoints(Graphics2D g) {
		for (ListCell c = points.firstCell(); c != null; c = c.next()) {
			((PathPoint) c.value()).paint(g);
		}
	}

	/** Paints the handles of the selected bends. */
	public void paintSelectedPoints(Graphics2D g) {
		for (ListCell c = points.firstCell(); c != null; c = c.next()) {
			if (((PathPoint) c.value()).isSelected()) {
				((PathPoint) c.value()).paint(g);
			}
		}
	}

	public void paintLabelText(Graphics2D g) {
		for (int i = 0; i < labelCount(); i++) {
			label(i).paint(g);
		}
	}

	// state

	/** Writes the colour, line width, arrows, port offsets and bends. */
	public void writeData(ObjectOutputStream out) throws IOException {
		out.writeObject(getColor());
		LineStyle.write(out, getLineStyle());
		out.writeObject(getSourceArrow().getName());
		out.writeObject(getTargetArrow().getName());
		sourcePort.writeState(out);
		targetPort.writeState(out);
		out.writeInt(pointCount());
		for (ListCell c = points.firstCell(); c != null; c = c.next()) {
			out.writeDouble(((PathPoint) c.value()).getX());
			out.writeDouble(((PathPoint) c.value()).getY());
		}
	}

	public void readData(ObjectInputStream in) throws IOException, ClassNotFoundException {
		setColor((Color) in.readObject());
		setLineStyle(LineStyle.read(in));
		setSourceArrow(ArrowType.forName((String) in.readObject()));
		setTargetArrow(ArrowType.forName((String) in.readObject()));
		sourcePort.readState(in);
		targetPort.readState(in);
		points.clear();
		for (int n = in.readInt(); n > 0; n--) {
			points.add(createPoint(in.readDouble(), in.readDouble()));
		}
		invalidate();
	}
}
