package app.ui.table;

import javax.swing.JRadioButton;

/**
 * Makes the button of a choice.
 */
interface ButtonFactory {
	JRadioButton createButton(Object item);
}
