package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * A listener that clears the drag state of its owner
 * after a drag of the given node has ended.
 *
 * @see DragController2
 */
class DropCleanupListener
	extends DragSourceAdapter
{
	private final Bounds bounds;
	private final DragController2 owner;

	DropCleanupListener(
		DragController2 owner, Bounds bounds)
	{
		this.owner = owner;
		this.bounds = bounds;
	}

	public void dragDropEnd(DragSourceDropEvent evt){
		// Clears the state only if the owner still drags this listener's node, so a newer drag of
		// another node is kept.
		if(DragController2.getDraggedNode(owner) == bounds){
			DragController2.setDragState(owner, null);
			DragController2.setDragRealizer(owner, null);
		}
	}
}
