/*
 * A graph that paints its current edge when one exists and reports its computed bounds.
 */
package app.table;

import app.graph.Edge;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class NodePaintable extends Graph implements Paintable {
	public void paint(Graphics2D g2d) {
		Edge e = currentEdge();
		if (e != null)
			getEdgeRealizer(e).paint(g2d);
	}

	public Rectangle getBounds() {
		return computeBounds();
	}
}
