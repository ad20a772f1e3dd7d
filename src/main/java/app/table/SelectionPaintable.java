/*
 * A graph that paints its current edge plus selection handles from the host, and grows its bounds
 * to cover those handles.
 */
package app.table;

import app.geom.Rect;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class SelectionPaintable extends Graph implements Paintable {
	private final SelectionHost owner;

	SelectionPaintable(SelectionHost owner) {
		this.owner = owner;
	}

	public void paint(Graphics2D g2d) {
		getEdgeRealizer(currentEdge()).paint(g2d);
		if (SelectionHost.isEnabled(owner)) {
			if (owner.isEdgeCursorVisible() && SelectionHost.selectedEdge(owner) != null) {
				owner.paintHandle(g2d, SelectionHost.selectedEdge(owner));
				// When IS_OPTIMIZING_REPAINT is false the method returns here, so the node handle
				// is skipped after an edge handle.
				if (!Bounds.IS_OPTIMIZING_REPAINT)
					return;
			}
			if (SelectionHost.selectedNode(owner) != null)
				owner.paintHandle(g2d, owner.graph().getNodeRealizer(SelectionHost.selectedNode(owner)));
		}
		
	}

	public Rectangle getBounds() {
		Rectangle bounds = computeBounds();
		if (SelectionHost.isEnabled(owner)) {
			if (SelectionHost.selectedNode(owner) != null) {
				Bounds r = owner.graph().getNodeRealizer(SelectionHost.selectedNode(owner));
				// The union covers the node handle; the edge box is then added through its two
				// opposite corners.
				bounds = bounds.union(owner.handleOf(r).getBounds()).getBounds();
			}
			if (owner.isEdgeCursorVisible() && SelectionHost.selectedEdge(owner) != null) {
				Rect q = SelectionHost.selectedEdge(owner).box();
				bounds.add(q.x(), q.y());
				bounds.add(q.x() + q.width(), q.y() + q.height());
			}
		}
		return bounds;
	}

}
