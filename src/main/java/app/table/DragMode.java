package app.table;

/**
 * Moves the selected nodes and bends of the graph with the mouse.
 */
public class DragMode extends Tool {

	private double startX, startY, lastX, lastY;
	private boolean dragging;

	public DragMode() {
	}

	public DragMode(ToolContext context) {
		super(context);
	}

	public void mousePressed(double x, double y) {
		startX = lastX = x;
		startY = lastY = y;
		dragging = true;
	}

	public void mouseDragged(double x, double y) {
		if (dragging) {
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
			view.updateView();
		}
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
