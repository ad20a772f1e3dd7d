/*
 * Paints the node under the current grouping drop target and reports its area, asking the owner
 * again on each paint or bounds call.
 */
package app.table;

import app.graph.Node;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;

class DropTargetLayer implements Paintable {
	private final DropTargetOwner owner;

	DropTargetLayer(DropTargetOwner owner) {
		this.owner = owner;
	}
	public void paint(Graphics2D g2d) {
		Node dropNode = findDropTarget();
		if (dropNode != null)
			owner.paintDropTarget(g2d, owner.graph().getNodeRealizer(dropNode));
	}
	public Rectangle getBounds() {
		Node dropNode = findDropTarget();
		// With no drop node the result has negative width and height, which Rectangle treats as
		// empty.
		if (dropNode != null) {
			Area dropArea =
				owner.boundsOf(owner.graph().getNodeRealizer(dropNode));
			return dropArea.getBounds();
		} else
			return new Rectangle(0, 0, -1, -1);
	}
	/**
	 * Recomputed on every call. A null or non-Node target counts as absent.
	 */
	private Node findDropTarget() {
		Object o = owner.getGroupingDropTarget(DropTargetOwner.graphOf(owner), DropTargetOwner.pointOf(owner));
		return o instanceof Node ? (Node)o : null;
	}
}
