package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * A listener that clears the drag state of its owner
 * after a drag of the given node has ended.
 *
 * @see RealizerDragSource
 */
class DropCleanupListener
	extends DragSourceAdapter
{
	private final Bounds bounds;
	private final RealizerDragSource owner;

	DropCleanupListener(
		RealizerDragSource owner, Bounds bounds)
	{
		this.owner = owner;
		this.bounds = bounds;
	}

	public void dragDropEnd(DragSourceDropEvent evt){
		// Clears the state only if the owner still drags this listener's node, so a newer drag of
		// another node is kept.
		if(RealizerDragSource.getDraggedNode(owner) == bounds){
			RealizerDragSource.setDragState(owner, null);
			RealizerDragSource.setDragRealizer(owner, null);
		}
	}
}
