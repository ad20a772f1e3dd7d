/*
 * A graph that paints its current edge and then the selection of its current node.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PaintableNode extends Graph implements Paintable {
	public void paint(Graphics2D g2d) {
		getEdgeRealizer(currentEdge()).paint(g2d);
		getNodeRealizer(currentNode()).paintSelection(g2d);	
	}

	public Rectangle getBounds() {
		return computeBounds();
	}	
}
