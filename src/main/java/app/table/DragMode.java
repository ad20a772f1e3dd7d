package app.table;

import java.util.LinkedHashSet;
import java.util.Set;

import app.graph.EdgeWrapper;

/**
 * Moves the selected nodes and bends of the graph with the mouse.
 */
public class DragMode extends Tool {

	private double startX, startY, lastX, lastY;
	private boolean dragging, moved;

	public DragMode() {
	}

	public DragMode(ToolContext context) {
		super(context);
	}

	public void mousePressed(double x, double y) {
		startX = lastX = x;
		startY = lastY = y;
		dragging = true;
		moved = false;
	}

	public void mouseDragged(double x, double y) {
		if (dragging) {
			if (!moved && (x != lastX || y != lastY)) {
				moved = true;
				backup(getGraph());
			}
			onDrag(x - lastX, y - lastY, x, y);
			lastX = x;
			lastY = y;
			view.updateView();
		}
	}

	public void mouseReleased(double x, double y) {
		if (dragging) {
			mouseDragged(x, y);
			dragging = false;
			onDragFinished(x - startX, y - startY, x, y);
			if (moved) {
				getGraph().firePostEvent();
			}
			view.updateView();
		}
	}

	/** Reports the selection to the graph's model listener (an undo history) before it moves. */
	private static void backup(Graph g) {
		g.firePreEvent();
		g.fireNodesChanged(g.getSelectedNodes());
		Set edges = new LinkedHashSet();
		for (PointIterator i = g.getSelectedEdgeCursor(); i.ok(); i.next()) {
			edges.add(i.getItems().getOwner());
		}
		g.fireEdgesChanged(new EdgeWrapper(edges).edges());
	}

	/** Moves the selection by (dx, dy); (x, y) is the pointer. */
	protected void onDrag(double dx, double dy, double x, double y) {
		Graph g = getGraph();
		g.moveNodes(g.getSelectedNodes(), dx, dy);
		g.moveBends(g.getSelectedEdgeCursor(), dx, dy);
	}

	/** Called once the move ends, with the whole move (dx, dy). */
	protected void onDragFinished(double dx, double dy, double x, double y) {
	}
}
