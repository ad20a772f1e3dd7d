package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Path2D;

/**
 * The preview of an edge being attached, painted over the graph: a line from the source point
 * through the primary to the secondary anchor.
 */
class PathItem implements Paintable {
	private final GraphView view;
	private final double[] coordinates = new double[6];

	PathItem(GraphView view) {
		this.view = view;
	}

	/** The source x and y, then the primary and the secondary anchor's x and y. */
	static double[] coordinates(PathItem item) {
		return item.coordinates;
	}

	public void paint(Graphics2D g) {
		Path2D.Double p = new Path2D.Double();
		p.moveTo(coordinates[0], coordinates[1]);
		p.lineTo(coordinates[2], coordinates[3]);
		p.lineTo(coordinates[4], coordinates[5]);
		g.setColor(Color.gray);
		g.setStroke(new BasicStroke((float) (2 / view.getZoom())));
		g.draw(p);
	}

	public Rectangle getBounds() {
		Rectangle r = new Rectangle((int) coordinates[0], (int) coordinates[1], 0, 0);
		r.add(coordinates[2], coordinates[3]);
		r.add(coordinates[4], coordinates[5]);
		r.grow(2, 2);
		return r;
	}
}
