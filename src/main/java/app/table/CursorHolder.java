package app.table;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The component that shows a {@link Graph} and lets the user edit it.
 */
public abstract class CursorHolder extends JComponent implements ViewContext2 {

	/** Ends a pending edit, such as a label text being typed. */
	public abstract void commit();

	/** The container that holds the components painted into the view. */
	public abstract Container getContainer();

	/** The view that holds the given component, or null. */
	public static CursorHolder from(Object source) {
		if (source instanceof CursorHolder) {
			return (CursorHolder) source;
		}
		return source instanceof Component ? (CursorHolder) SwingUtilities.getAncestorOfClass(CursorHolder.class, (Component) source) : null;
	}
}
