package app.table;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Adds the bounds of each visited line to a rectangle; a rectangle of negative size counts as
 * empty.
 */
final class LineBoundsCollector implements LineVisitor {
	private final Rectangle2D.Double bounds;

	LineBoundsCollector(SnapLinePainter owner, Rectangle2D.Double bounds) {
		this.bounds = bounds;
	}

	public void visit(Line2D line) {
		if (bounds.width < 0 || bounds.height < 0) {
			bounds.setRect(line.getBounds2D());
		} else {
			bounds.add(line.getBounds2D());
		}
	}
}
