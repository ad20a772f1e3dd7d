package app.table;

import app.graph.Edge2;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;

class DropTargetLayer implements Paintable {
	private final DropTargetOwner owner;

	DropTargetLayer(DropTargetOwner owner) {
		this.owner = owner;
	}
	public void paint(Graphics2D g2d) {
		Edge2 dropNode = findDropTarget();
		if (dropNode != null)
			owner.paintDropTarget(g2d, owner.graph().getNodeRealizer(dropNode));
	}
	/**
	 * With no node target, returns an empty rectangle with width and height -1.
	 */
	public Rectangle getBounds() {
		Edge2 dropNode = findDropTarget();
		if (dropNode != null) {
			Area dropArea =
				owner.boundsOf(owner.graph().getNodeRealizer(dropNode));
			return dropArea.getBounds();
		} else
			return new Rectangle(0, 0, -1, -1);
	}
	/**
	 * Recomputed on every call. A null or non-Edge2 target counts as absent.
	 */
	private Edge2 findDropTarget() {
		Object o = owner.getGroupingDropTarget(DropTargetOwner.graphOf(owner), DropTargetOwner.pointOf(owner));
		return o instanceof Edge2 ? (Edge2)o : null;
	}
}
