package app.grid.layout;

import app.table.Bounds;

import java.awt.Color;
import java.awt.Stroke;

/**
 * The strokes and colours a row or column of a table node is drawn with.
 */
interface PathCalculator {
	Stroke getDefaultStroke(Bounds box);

	Color getSelectedColor(Bounds box);

	Color getHoverColor(Bounds box);

	Stroke getFocusStroke(Bounds box);

	Color getFocusFillColor(Bounds box);

	Color getFocusBorderColor(Bounds box);
}
