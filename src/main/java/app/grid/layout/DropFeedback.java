package app.grid.layout;

import app.table.Paintable;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The drawable of the row drag and drop: it paints the current preview, if any.
 */
class DropFeedback implements Paintable {
	private Paintable paintable;

	public void paint(Graphics2D g) {
		if (paintable != null) {
			paintable.paint(g);
		}
	}

	public Rectangle getBounds() {
		return paintable == null ? new Rectangle() : paintable.getBounds();
	}

	public Paintable getPaintable() {
		return paintable;
	}

	public void setPaintable(Paintable p) {
		paintable = p;
	}
}
