package app.table;

import app.geom.Point;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints edges of a graph over a view, moved by an offset (none when it is null).
 */
class EdgeOverlay {

	void paintEdge(Graphics2D g, EdgeStyle edge, Point offset) {
		Graphics2D c = (Graphics2D) g.create();
		if (offset != null) {
			c.translate(offset.x, offset.y);
		}
		edge.paint(c);
		c.dispose();
	}

	Rectangle edgeBounds(EdgeStyle edge, Point offset) {
		Rectangle b = edge.getBounds();
		if (offset != null) {
			b.translate((int) offset.x, (int) offset.y);
		}
		return b;
	}

	/** A painter of the edge that does not keep the graph or the edge alive. */
	Paintable painterFor(Graph graph, app.graph.Edge edge, Point offset) {
		WeakPainter p = new WeakPainter(this, null);
		p.setTarget(graph, edge, offset);
		return p;
	}
}
