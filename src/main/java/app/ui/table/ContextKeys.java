package app.ui.table;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

/**
 * RENDERER: the attribute that holds an item's TableCellRenderer; and the style of cell combos.
 */
final class ContextKeys {
	static final String RENDERER = "ContextKeys.RENDERER";

	private ContextKeys(){
	}

	/** A combo box in a cell draws no border of its own. */
	static void style(JComboBox combo){
		combo.setBorder(BorderFactory.createEmptyBorder());
	}
}
