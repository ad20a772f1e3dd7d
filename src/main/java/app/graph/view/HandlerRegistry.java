package app.graph.view;

import app.table.Bounds;
import app.table.PaintHandler;
import app.table.ShapePainter;

import java.awt.Graphics2D;

/**
 * Paints a group or folder node with the painter registered for its state: a rectangle while open,
 * a rounded rectangle while closed.
 */
class HandlerRegistry implements PaintHandler {

	private final PaintHandler open = new ShapePainter(ShapePainter.SHAPE_RECTANGLE);
	private final PaintHandler closed = new ShapePainter(ShapePainter.SHAPE_ROUNDED_RECTANGLE);

	private PaintHandler handlerOf(Bounds b) {
		return b instanceof Copyable && ((Copyable) b).isCollapsed() ? closed : open;
	}

	public void paintBackground(Bounds b, Graphics2D g) {
		handlerOf(b).paintBackground(b, g);
	}

	public void paintForeground(Bounds b, Graphics2D g) {
		handlerOf(b).paintForeground(b, g);
	}
}
