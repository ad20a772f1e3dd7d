package app.ui.table;

import java.awt.Component;

/**
 * The width of a component's preferred size.
 */
class PreferredSizeMeasure implements SizeMeasure {
	public int measure(Component c){
		return c.getPreferredSize().width;
	}
}
