package app.ui.table;

import java.awt.Color;

/**
 * The colours of the table's icons.
 */
final class ColorPalette {
	private ColorPalette(){
	}

	static Color getIconColor(){
		return Color.DARK_GRAY;
	}
}
