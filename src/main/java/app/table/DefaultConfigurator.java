package app.table;

import java.awt.Color;

/**
 * Gives the shape that draws a node port a small visible box.
 */
final class DefaultConfigurator implements ShapeVisitor {
	public void visit(Bounds shape) {
		shape.setSize(7, 7);
		if (shape.getFillColor() == null) {
			shape.setFillColor(Color.white);
		}
		if (shape.getLineColor() == null) {
			shape.setLineColor(Color.black);
		}
	}
}
