package app.ui.table;

import java.awt.Component;

/**
 * The width of a component's minimum size.
 */
class MinimumSizeMeasure implements SizeMeasure {
	public int measure(Component c){
		return c.getMinimumSize().width;
	}
}
