package app.table;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

/**
 * Drags the selected nodes of a view, with the edges between them, to other views as a graph
 * ({@link ShapeTransferable}) that their {@link DropTargetOwner}s paste. The transferable of the
 * drag under way is kept until the drag ends.
 */
public class DragSupport implements DragGestureListener {
	private final GraphView view;
	private Transferable currentDrag;

	public DragSupport(GraphView view) {
		this.view = view;
	}

	/** Lets a drag from the given component, such as a handle beside the view, start the drags. */
	public void install(Component c) {
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(c, DnDConstants.ACTION_COPY, this);
	}

	public void dragGestureRecognized(DragGestureEvent e) {
		Graph g = view.getGraph();
		if (g.getSelectedNodes().ok()) {
			currentDrag = new ShapeTransferable(new Graph(g, g.getSelectedNodes()));
			e.startDrag(null, currentDrag, new DragCleanupAdapter(this));
		}
	}

	static void setCurrentDrag(DragSupport s, Transferable t) {
		s.currentDrag = t;
	}
}
