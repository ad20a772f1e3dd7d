package app.table;

import app.event.ViewEvent;
import app.event.ViewListener;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The component that shows a {@link Graph} and lets the user edit it. The graph is painted
 * through a {@link Renderer} at a zoom level from a view point (the graph point at the upper left
 * corner), over an optional grid and under the added drawables. Mouse and key events go to the
 * modes ({@link Tool}s) that a {@link ModeManager} attaches; the mouse wheel scrolls, and with
 * Ctrl it zooms.
 */
public class GraphView extends JComponent implements ViewContext2, ScreenMapper, ViewListener {

	private Graph graph;
	private final Renderer renderer = new LayeredRenderer();
	private double zoom = 1, viewX, viewY;
	private boolean gridEnabled;
	private double gridSize = 10, detailThreshold = 0.3;
	private final List drawables = new ArrayList();
	private final List tools = new ArrayList();
	private ViewBackground background;
	private final RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	private final ViewState state = new ViewState();
	private final Point2D.Double mousePoint = new Point2D.Double();
	private EscapeHandler editor;
	private ShapeFactory hitFactory = new ShapeTypeFactory(this);

	public GraphView() {
		this(new Graph());
	}

	public GraphView(Graph graph) {
		setGraph(graph);
		state.setView(this);
		setLayout(null);
		setOpaque(true);
		setBackground(Color.white);
		setFocusable(true);
		setPreferredSize(new Dimension(640, 480));
		enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK | MouseEvent.MOUSE_WHEEL_EVENT_MASK);
		new DragController(this);
	}

	/** The view that holds the given component, or null. */
	public static GraphView from(Object source) {
		if (source instanceof GraphView) {
			return (GraphView) source;
		}
		return source instanceof Component ? (GraphView) SwingUtilities.getAncestorOfClass(GraphView.class, (Component) source) : null;
	}

	public Graph getGraph() {
		return graph;
	}

	public Graph getModel() {
		return graph;
	}

	public Graph getDiagram() {
		return graph;
	}

	/** Shows g; the view registers itself as a view of g and offers the actions of {@link ViewActions} on it. */
	public void setGraph(Graph g) {
		if (graph != null) {
			graph.removeDecorator(this);
		}
		graph = g;
		g.addDecorator(this);
		new ViewActions(this).install();
		repaint();
	}

	public Component getComponent() {
		return this;
	}

	public JComponent getCanvasComponent() {
		return this;
	}

	public Renderer getRenderer() {
		return renderer;
	}

	/** The container that holds the components painted into the view, such as the label editor. */
	public Container getContainer() {
		return this;
	}

	public Frame getFrame() {
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
	}

	public void setBounds(double x, double y, double width, double height) {
		setBounds((int) x, (int) y, (int) width, (int) height);
	}

	public ViewState getState() {
		return state;
	}

	public RenderingHints getHints() {
		return hints;
	}

	public boolean isHighQuality() {
		return RenderingHints.VALUE_ANTIALIAS_ON.equals(hints.get(RenderingHints.KEY_ANTIALIASING));
	}

	/** What finds the elements at a point for the modes. */
	public ShapeFactory getHitFactory() {
		return hitFactory;
	}

	public void setHitFactory(ShapeFactory f) {
		hitFactory = f;
	}

	// coordinates

	public double toWorldX(int x) {
		return x / zoom + viewX;
	}

	public double toWorldY(int y) {
		return y / zoom + viewY;
	}

	public double toUserX(int x) {
		return toWorldX(x);
	}

	public double toUserY(int y) {
		return toWorldY(y);
	}

	public int toViewX(double x) {
		return (int) Math.round((x - viewX) * zoom);
	}

	public int toViewY(double y) {
		return (int) Math.round((y - viewY) * zoom);
	}

	/** The graph area the view shows. */
	public Rectangle2D.Double getVisibleArea() {
		return new Rectangle2D.Double(viewX, viewY, getWidth() / zoom, getHeight() / zoom);
	}

	/** The last mouse position in graph coordinates. */
	public Point2D getMousePoint() {
		return (Point2D) mousePoint.clone();
	}

	// zoom and view point

	public double getZoom() {
		return zoom;
	}

	public double getScale() {
		return zoom;
	}

	/** Sets the zoom level and keeps the graph point at the centre of the view in place. */
	public void setZoom(double z) {
		double cx = viewX + getWidth() / (2 * zoom), cy = viewY + getHeight() / (2 * zoom);
		zoomTo(z, new Point2D.Double(cx - getWidth() / (2 * z), cy - getHeight() / (2 * z)), false);
	}

	/** The graph point shown at the upper left corner. */
	public Point2D getViewPoint() {
		return new Point2D.Double(viewX, viewY);
	}

	public void setViewPoint(double x, double y) {
		Point2D old = getViewPoint();
		viewX = x;
		viewY = y;
		firePropertyChange("ViewPoint", old, getViewPoint());
		repaint();
	}

	/** Sets the zoom level and the view point; the last argument is not used. */
	public void zoomTo(double z, Point2D viewPoint, boolean animated) {
		double old = zoom;
		zoom = z;
		firePropertyChange("Zoom", old, z);
		setViewPoint(viewPoint.getX(), viewPoint.getY());
	}

	/** Zooms so that the given graph area fills the view and lies in its centre. */
	public void zoomToArea(double x, double y, double w, double h) {
		if (w > 0 && h > 0 && getWidth() > 0 && getHeight() > 0) {
			double z = Math.min(getWidth() / w, getHeight() / h);
			zoomTo(z, new Point2D.Double(x + w / 2 - getWidth() / (2 * z), y + h / 2 - getHeight() / (2 * z)), false);
		}
	}

	/** Zooms to the bounds of the graph with a margin. */
	public void fitContent() {
		Rectangle r = graph.computeBounds();
		if (r.width >= 0 && r.height >= 0) {
			zoomToArea(r.x - 20, r.y - 20, r.width + 40, r.height + 40);
		}
	}

	public void fit(boolean animated) {
		fitContent();
	}

	/** This view itself, for the callers that reach the view through a navigator. */
	public GraphView getView() {
		return this;
	}

	// repainting

	public void updateView() {
		repaint();
	}

	/** Moves the graph so that its bounds start at (x, y). */
	public Rectangle moveContentsTo(double x, double y) {
		Rectangle r = graph.moveContentsTo(x, y);
		repaint();
		return r;
	}

	public void refreshView() {
		repaint();
	}

	/** Repaints at each step of an animation that runs in the view. */
	public void handleEvent(ViewEvent e) {
		repaint();
	}

	public void refresh() {
		repaint();
	}

	/** Repaints the given graph area. */
	public void repaintRegion(double x, double y, double w, double h) {
		repaint(toViewX(x) - 2, toViewY(y) - 2, (int) Math.ceil(w * zoom) + 4, (int) Math.ceil(h * zoom) + 4);
	}

	// grid

	public boolean isGridEnabled() {
		return gridEnabled;
	}

	public void setGridEnabled(boolean b) {
		gridEnabled = b;
		repaint();
	}

	public double getGridSize() {
		return gridSize;
	}

	public void setGridSize(double s) {
		gridSize = s;
		repaint();
	}

	/** Below this zoom level the graph is painted with less detail. */
	public void setPaintDetailThreshold(double t) {
		detailThreshold = t;
		repaint();
	}

	// drawables and modes

	/** Adds something painted over the graph, in graph coordinates. */
	public void addDrawable(Paintable p) {
		drawables.add(p);
		repaint();
	}

	public void removeDrawable(Paintable p) {
		drawables.remove(p);
		repaint();
	}

	public void updateDrawable(Paintable p) {
		repaint();
	}

	/** Hands the mouse and key events of the view to the tool. */
	public void addTool(Tool t) {
		tools.add(t);
		addMouseListener(t);
		addMouseMotionListener(t);
		addKeyListener(t);
		t.setActive(true);
	}

	public void removeTool(Tool t) {
		if (t != null && tools.remove(t)) {
			removeMouseListener(t);
			removeMouseMotionListener(t);
			removeKeyListener(t);
			t.setActive(false);
		}
	}

	public Cursor getViewCursor() {
		return getCursor();
	}

	public void setViewCursor(Cursor c) {
		setCursor(c);
	}

	// label editing

	/**
	 * Opens a text editor for the label at graph point (x, y). The new text reaches the listener
	 * as a "text" change of the label when the edit is committed.
	 */
	public void openLabelEditor(Label label, double x, double y, PropertyChangeListener listener, boolean singleLine, boolean selectAll) {
		commit();
		editor = new EscapeHandler(this, label, listener, singleLine, toViewX(x), toViewY(y));
		add(editor.component);
		if (selectAll) {
			editor.component.selectAll();
		}
		editor.component.requestFocusInWindow();
		repaint();
	}

	/** The open label editor's text component, or null. */
	public JComponent getLabelEditor() {
		return editor == null ? null : editor.component;
	}

	/** Ends a pending edit, such as a label text being typed. */
	public ViewBackground getBackgroundRenderer() {
		return background;
	}

	public void setBackgroundRenderer(ViewBackground b) {
		background = b;
		repaint();
	}

	public void commit() {
		if (editor != null) {
			editor.commit();
		}
	}

	void editorClosed(EscapeHandler h) {
		remove(h.component);
		if (editor == h) {
			editor = null;
		}
		repaint();
	}

	// events

	protected void processMouseEvent(MouseEvent e) {
		mousePoint.setLocation(toWorldX(e.getX()), toWorldY(e.getY()));
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			commit();
			requestFocusInWindow();
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		mousePoint.setLocation(toWorldX(e.getX()), toWorldY(e.getY()));
		super.processMouseMotionEvent(e);
	}

	/** The wheel scrolls (with Shift sideways); with Ctrl it zooms at the pointer. */
	protected void processMouseWheelEvent(MouseWheelEvent e) {
		double r = e.getPreciseWheelRotation();
		if (e.isControlDown()) {
			double z = zoom * Math.pow(1.2, -r), px = toWorldX(e.getX()), py = toWorldY(e.getY());
			zoomTo(z, new Point2D.Double(px - e.getX() / z, py - e.getY() / z), false);
		} else if (e.isShiftDown()) {
			setViewPoint(viewX + r * 30 / zoom, viewY);
		} else {
			setViewPoint(viewX, viewY + r * 30 / zoom);
		}
		super.processMouseWheelEvent(e);
	}

	// painting

	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		if (background != null) {
			background.paint(g, 0, 0, getWidth(), getHeight());
		}
		g.addRenderingHints(hints);
		g.setRenderingHint(GraphicsUtil.VIEW_STATE_KEY, state);
		g.setRenderingHint(GraphicsUtil.DETAIL_HINT, detailThreshold);
		AffineTransform t = new AffineTransform(zoom, 0, 0, zoom, -viewX * zoom, -viewY * zoom);
		state.setTransform(t);
		g.transform(t);
		if (gridEnabled && gridSize * zoom >= 4) {
			paintGrid(g);
		}
		if (zoom < detailThreshold) {
			renderer.paintSelection(g, graph);
		} else {
			renderer.paint(g, graph);
		}
		for (Object p : drawables.toArray()) {
			((Paintable) p).paint(g);
		}
		g.dispose();
	}

	private void paintGrid(Graphics2D g) {
		Rectangle2D.Double a = getVisibleArea();
		g.setColor(Color.lightGray);
		Line2D.Double l = new Line2D.Double();
		for (double x = Math.floor(a.x / gridSize) * gridSize; x <= a.getMaxX(); x += gridSize) {
			for (double y = Math.floor(a.y / gridSize) * gridSize; y <= a.getMaxY(); y += gridSize) {
				l.setLine(x, y, x, y);
				g.draw(l);
			}
		}
	}
}
