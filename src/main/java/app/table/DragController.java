package app.table;

import java.awt.dnd.DragGestureEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * Scrolls a view while the mouse is dragged beyond its border: a timer moves the view towards the
 * pointer and sends the last drag event again, so that the mode in charge follows.
 */
final class DragController extends MouseAdapter {
	private static boolean legacyEventApi;
	private Object dragged, dragSource;

	final GraphView view;
	private final DragEventRepeater repeater = new DragEventRepeater(this);
	private final Timer timer = new Timer(60, repeater);

	DragController(GraphView view) {
		this.view = view;
		view.addMouseListener(this);
		view.addMouseMotionListener(this);
	}

	public void mouseDragged(MouseEvent e) {
		int x = e.getX(), y = e.getY(), w = view.getWidth(), h = view.getHeight();
		repeater.offsetX = x < 0 ? x : x > w ? x - w : 0;
		repeater.offsetY = y < 0 ? y : y > h ? y - h : 0;
		repeater.pendingEvent = e;
		if (repeater.offsetX == 0 && repeater.offsetY == 0) {
			timer.stop();
		} else if (!timer.isRunning()) {
			timer.start();
		}
	}

	public void mouseReleased(MouseEvent e) {
		timer.stop();
		repeater.pendingEvent = null;
	}

	/**
	 * Drags a copy of a node realizer of the view to other views, as a graph of one node that
	 * their {@link DropTargetOwner}s paste; the node and the drag source are kept until it ends.
	 */
	void startDrag(DragGestureEvent e, Bounds item) {
		Graph g = new Graph();
		g.createNodeWithRealizer(item.copy());
		dragged = item;
		dragSource = e.getDragSource();
		e.startDrag(null, new ShapeTransferable(g), new DragEndListener(this, item));
	}

	static Object getDragged(DragController c) {
		return c.dragged;
	}

	static void clearDragged(DragController c, Object item) {
		c.dragged = item;
	}

	static void clearDragSource(DragController c, Object source) {
		c.dragSource = source;
	}

	static boolean isLegacyEventApi() {
		return legacyEventApi;
	}

	static void setLegacyEventApi(boolean b) {
		legacyEventApi = b;
	}
}
