package app.ui.table;

import java.awt.Component;

/**
 * A width of a component.
 */
interface SizeMeasure {
	int measure(Component c);
}
