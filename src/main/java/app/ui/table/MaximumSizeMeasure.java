package app.ui.table;

import java.awt.Component;

/**
 * The width of a component's maximum size.
 */
class MaximumSizeMeasure implements SizeMeasure {
	public int measure(Component c){
		return c.getMaximumSize().width;
	}
}
