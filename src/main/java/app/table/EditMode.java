package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;

import app.collections.Defaults;
import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.NodeList;

/**
 * The edit mode of a view. A click selects the node, bend, edge or label under the pointer; with
 * Shift it toggles that element and keeps the rest of the selection. A drag
 * <ul>
 * <li>from a handle of a selected node resizes the node; its size snaps to the sizes and sides of
 * the other nodes ({@link ElementSpacer}) and, with the grid on, to the grid;</li>
 * <li>from a selected node or from a bend moves the selection ({@link DragMode}); moved nodes snap to
 * the lines of the other nodes and, with the grid on, to the grid;</li>
 * <li>from an unselected node draws a new edge to the node where it ends;</li>
 * <li>from an edge adds a bend there and moves it;</li>
 * <li>from empty space selects with a box ({@link SelectionBoxMode}).</li>
 * </ul>
 * Where the configuration of a node has a {@link ToolListener}, the editor it gives for the press
 * point gets the mouse until it deactivates. Escape cancels the gesture in progress.
 */
public class EditMode extends Tool implements Paintable {

	/** The control point of {@link ElementSpacer} for each handle of {@link Bounds#getHitZone}. */
	private static final byte[] CONTROL = {0, 0, 1, 2, 7, 5, 4, 3, 6};

	private final SelectionBoxMode boxMode = new SelectionBoxMode();
	private final DragMode moveMode = new DragMode();
	private Tool child;
	private ViewSettings hit;
	private Node source;
	private Bounds resized;
	private byte control;
	private Rectangle2D.Double startBox;
	private ElementSpacer spacer;
	private Activatable editor;
	private double pressX, pressY, x, y;
	private boolean dragged, selectOnRelease;

	public EditMode() {
	}

	public EditMode(ToolContext context) {
		super(context);
	}

	public void setView(GraphView view) {
		super.setView(view);
		boxMode.setView(view);
		moveMode.setView(view);
	}

	/** Hands the event to the active node editor; false if there is none. */
	private boolean toEditor(double x, double y) {
		if (editor != null && editor.isActive()) {
			editor.execute(new MouseEvent2D(view, x, y, lastEvent));
			return true;
		}
		editor = null;
		return false;
	}

	public void mousePressed(double x, double y) {
		if (toEditor(x, y)) {
			return;
		}
		Graph g = getGraph();
		pressX = this.x = x;
		pressY = this.y = y;
		dragged = false;
		selectOnRelease = true;
		for (NodeIterator i = g.getSelectedNodes(); i.ok(); i.next()) {
			Bounds r = g.getNodeRealizer(i.node());
			byte zone = r.getHitZone(x, y);
			if (zone > 0) {
				startResize(r, zone);
				return;
			}
		}
		hit = hitAt(x, y, 4, 1, 2, 0x20, 0x10);
		if (hit.isNodeHit()) {
			Bounds r = g.getNodeRealizer(hit.getHitNode());
			if (r instanceof BaseShape && ((BaseShape) r).config.toolListener != null) {
				Activatable a = ((BaseShape) r).config.toolListener.hitTest(r, view, x, y, hit);
				MouseEvent2D e = new MouseEvent2D(view, x, y, lastEvent);
				if (a != null && a.canExecute(e)) {
					editor = a;
					a.activate();
					a.execute(e);
					return;
				}
			}
			if (g.isNodeSelected(hit.getHitNode())) {
				start(moveMode);
			} else {
				source = hit.getHitNode();
			}
		} else if (hit.isBendHit()) {
			if (!g.isBendSelected(hit.getHitBend())) {
				select(g, hit, isShiftDown());
				selectOnRelease = false;
			}
			start(moveMode);
		} else if (!hit.hasHits()) {
			start(boxMode);
		}
	}

	/** The first of the given types of {@link ShapeFactory} that is found at (x, y). */
	private ViewSettings hitAt(double x, double y, int... types) {
		ViewSettings h = null;
		for (int t : types) {
			h = view.getHitFactory().createShape(x, y, t, true);
			if (h.hasHits()) {
				break;
			}
		}
		return h;
	}

	private void start(Tool t) {
		child = t;
		t.mousePressed(pressEvent);
	}

	public void mouseDragged(double x, double y) {
		if (toEditor(x, y) || hit == null && resized == null && child == null) {
			return;
		}
		this.x = x;
		this.y = y;
		boolean first = !dragged;
		dragged = true;
		if (resized != null) {
			if (first) {
				getGraph().fireNodesChanged(new NodeList(resized.getNode()).toIterator());
			}
			resize();
		} else if (child != null) {
			child.mouseDragged(lastEvent);
		} else if (hit.isEdgeHit()) {
			PathPoint p = getGraph().getEdgeRealizer(hit.getHitEdge()).addPointAt(pressX, pressY);
			if (p != null) {
				getGraph().unselectAll();
				getGraph().setBendSelected(p, true);
				start(moveMode);
				child.mouseDragged(lastEvent);
			}
		} else if (source != null) {
			if (first) {
				view.addDrawable(this);
			}
			view.updateView();
		}
	}

	public void mouseReleased(double x, double y) {
		if (toEditor(x, y)) {
			return;
		}
		Graph g = getGraph();
		if (resized != null) {
			spacer.clearState();
			resized = null;
		} else if (child == boxMode || child != null && dragged) {
			child.mouseReleased(lastEvent);
		} else if (hit != null && !dragged) {
			if (selectOnRelease) {
				select(g, hit, isShiftDown());
			}
		} else if (source != null) {
			ViewSettings end = hitAt(x, y, 1);
			if (end.isNodeHit() && end.getHitNode() != source) {
				g.createEdge(source, end.getHitNode());
			}
		}
		reset();
	}

	public void mouseClicked(double x, double y) {
		toEditor(x, y);
	}

	public void mouseMoved(double x, double y) {
		toEditor(x, y);
	}

	/** Escape cancels the gesture in progress. */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if (child == boxMode) {
				view.removeDrawable(boxMode);
			} else if (child == moveMode) {
				moveMode.cancel();
			}
			if (resized != null) {
				resized.setFrame(startBox);
				spacer.clearState();
			}
			reset();
		}
	}

	private void reset() {
		child = null;
		hit = null;
		source = null;
		resized = null;
		view.removeDrawable(this);
		view.updateView();
	}

	/** Selects what h found; with toggle that element changes state and the rest stays. */
	private static void select(Graph g, ViewSettings h, boolean toggle) {
		boolean was = h.isNodeHit() ? g.isNodeSelected(h.getHitNode()) : h.isBendHit() ? g.isBendSelected(h.getHitBend())
				: h.isEdgeHit() ? g.isEdgeSelected(h.getHitEdge()) : h.isEdgeLabelHit() ? g.isLabelSelected(h.getHitEdgeLabel())
				: h.isLabelHit() && g.isLabelSelected(h.getHitLabel());
		if (!toggle) {
			g.unselectAll();
		}
		boolean b = !(toggle && was);
		if (h.isNodeHit()) {
			g.setNodeSelected(h.getHitNode(), b);
		} else if (h.isBendHit()) {
			g.setBendSelected(h.getHitBend(), b);
		} else if (h.isEdgeHit()) {
			g.setEdgeSelected(h.getHitEdge(), b);
		} else if (h.isEdgeLabelHit()) {
			g.setLabelSelected(h.getHitEdgeLabel(), b);
		} else if (h.isLabelHit()) {
			g.setLabelSelected(h.getHitLabel(), b);
		}
	}

	private void startResize(Bounds r, byte zone) {
		resized = r;
		control = CONTROL[zone];
		startBox = r.getBoundingBox();
		spacer = new ElementSpacer(view);
		MutableIntMap boxes = Defaults.newMap();
		boxes.set(r.getNode(), startBox);
		spacer.arrange(new Point(pressX, pressY), Collections.singletonList(r.getNode()), boxes);
	}

	/** Moves the sides of the node that the dragged handle belongs to. */
	private void resize() {
		double px = x, py = y;
		if (view.isGridEnabled()) {
			double ox = pressX - (control == 2 || control == 5 || control == 7 ? startBox.getMaxX() : startBox.x);
			double oy = pressY - (control > 2 ? startBox.getMaxY() : startBox.y);
			px = HandleAdjuster.snapToGrid(view, px - ox) + ox;
			py = HandleAdjuster.snapToGrid(view, py - oy) + oy;
		}
		Point p = spacer.snapPoint(new Point(px, py), control, false, isShiftDown());
		double dx = p.x - pressX, dy = p.y - pressY;
		double bx = startBox.x, by = startBox.y, w = startBox.width, h = startBox.height;
		if (control == 0 || control == 3 || control == 6) {
			bx += Math.min(dx, w - 1);
			w = Math.max(1, w - dx);
		} else if (control == 2 || control == 5 || control == 7) {
			w = Math.max(1, w + dx);
		}
		if (control <= 2) {
			by += Math.min(dy, h - 1);
			h = Math.max(1, h - dy);
		} else if (control <= 5) {
			h = Math.max(1, h + dy);
		}
		resized.setBounds(bx, by, w, h);
		view.updateView();
	}

	/** The line of an edge being drawn. */
	public void paint(Graphics2D g) {
		if (source != null) {
			Bounds r = getGraph().getNodeRealizer(source);
			g.setColor(Color.darkGray);
			g.draw(new Line2D.Double(r.getCenterX(), r.getCenterY(), x, y));
		}
	}

	public Rectangle getBounds() {
		if (source == null) {
			return new Rectangle(0, 0, -1, -1);
		}
		Bounds r = getGraph().getNodeRealizer(source);
		return new Line2D.Double(r.getCenterX(), r.getCenterY(), x, y).getBounds();
	}
}
