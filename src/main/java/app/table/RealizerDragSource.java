package app.table;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;

import javax.swing.JList;

/**
 * Drags node realizers, such as the entries of a list of node styles, into views: the drag
 * carries a graph of one node with a copy of the realizer ({@link ShapeTransferable}), which the
 * view's {@link DropTargetOwner} pastes where it is dropped. An edge realizer is dragged as an
 * edge between two nodes. The realizer and the transferable are kept here until the drag ends.
 */
public class RealizerDragSource {

	private Object dragRealizer, dragItem;

	/** Lets the realizers of the list be dragged. */
	public void install(final JList list) {
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(list, DnDConstants.ACTION_COPY, e -> {
			if (list.getSelectedValue() instanceof Bounds) {
				startDrag(e, (Bounds) list.getSelectedValue());
			} else if (list.getSelectedValue() instanceof EdgeStyle) {
				startDrag(e, (EdgeStyle) list.getSelectedValue());
			}
		});
	}

	public void startDrag(DragGestureEvent e, Bounds r) {
		Graph g = new Graph();
		g.createNodeWithRealizer(r.copy());
		dragRealizer = r;
		ShapeTransferable t = new ShapeTransferable(g);
		dragItem = t;
		e.startDrag(null, t, new DropCleanupListener(this, r));
	}

	public void startDrag(DragGestureEvent e, EdgeStyle r) {
		Graph g = new Graph();
		g.createEdgeWithRealizer(g.createNodeAt(0, 0), g.createNodeAt(100, 0), r.copy());
		dragRealizer = r;
		ShapeTransferable t = new ShapeTransferable(g);
		dragItem = t;
		e.startDrag(null, t, new EdgeDropCleanupListener(this, r));
	}

	static Object getDraggedNode(RealizerDragSource c) {
		return c.dragRealizer;
	}

	static Object getDragRealizer(RealizerDragSource c) {
		return c.dragRealizer;
	}

	static Object getDragState(RealizerDragSource c) {
		return c.dragItem;
	}

	static void setDragState(RealizerDragSource c, Object item) {
		c.dragItem = item;
	}

	static void setDragItem(RealizerDragSource c, Object item) {
		c.dragItem = item;
	}

	static void setDragRealizer(RealizerDragSource c, Object r) {
		c.dragRealizer = r;
	}
}
