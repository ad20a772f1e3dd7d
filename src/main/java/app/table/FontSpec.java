package app.table;

import app.geom.OrientedBox;

import java.awt.Graphics2D;

/**
 * Paints a {@link Label}.
 */
public interface FontSpec {
	/** Paints the label at its place. */
	void drawElement(Label label, Graphics2D g);

	/** Paints the box of the label into the given frame. */
	void drawShape(Label label, Graphics2D g, double x, double y, double w, double h);

	/** Paints the text and icon of the label into the given frame. */
	void paintFill(Label label, Graphics2D g, double x, double y, double w, double h);

	/** The box of the text, relative to the label. */
	OrientedBox measureStroke(Label label);

	/** The box of the icon, relative to the label. */
	OrientedBox measureFill(Label label);
}
