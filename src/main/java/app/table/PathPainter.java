package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * A filled and outlined path, as a drawable of a view.
 */
class PathPainter implements Paintable {
	private final GeneralPath path;
	private final Color fill, line;

	PathPainter(GeneralPath path, Color fill, Color line) {
		this.path = path;
		this.fill = fill;
		this.line = line;
	}

	public void paint(Graphics2D g) {
		g.setColor(fill);
		g.fill(path);
		g.setColor(line);
		g.draw(path);
	}

	public Rectangle getBounds() {
		return path.getBounds();
	}
}
