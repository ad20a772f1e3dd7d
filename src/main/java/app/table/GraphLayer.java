/*
 * A graph that starts with default node and edge realizers and renders its edges, painting them in
 * paint and painting their selection in drawTo.
 */
package app.table;

import app.graph.EdgeCursor;
import app.graph.Node;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

final class GraphLayer extends Graph implements Renderable2{

	GraphLayer() {
		super();
		this.setDefaultNodeRealizer(new DefaultShape());
		this.setDefaultEdgeRealizer(new EmptyFigure());
	}

	public void paint(Graphics2D g2d) {
		EdgeCursor cursor = edgeCursor();
		for (; cursor.hasNext(); cursor.next()) {
			EdgeStyle edge = getEdgeRealizer(cursor.current());
			edge.paint(g2d);
			// With IS_OPTIMIZING_REPAINT set, only the first edge is painted before the loop
			// stops.
			if (Bounds.IS_OPTIMIZING_REPAINT)
				break;
		}
	}

	public void drawTo(Graphics2D g2d) {
		EdgeCursor cursor = edgeCursor();
		for (; cursor.hasNext(); cursor.next()) {
			EdgeStyle edge = getEdgeRealizer(cursor.current());
			edge.paintSelection(g2d);
			if (Bounds.IS_OPTIMIZING_REPAINT)
				break;
		}

	}

	public Rectangle getBounds() {
		return computeBounds();
	}

	Node nodeAt(Point2D point) {
		// Delegates to createNodeAt with the point's x and y.
		return createNodeAt(point.getX(), point.getY());
	}
}
