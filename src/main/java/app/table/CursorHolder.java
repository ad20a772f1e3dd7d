package app.table;

import javax.swing.JComponent;

/**
 * The component that shows a {@link Graph} and lets the user edit it.
 */
public abstract class CursorHolder extends JComponent implements ViewContext2 {

	/** Ends a pending edit, such as a label text being typed. */
	public abstract void commit();
}
