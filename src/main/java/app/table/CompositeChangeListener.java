package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands each property change to its listeners in the order they were added.
 */
class CompositeChangeListener implements PropertyChangeListener {
	private final List listeners = new ArrayList();

	void add(PropertyChangeListener l) {
		listeners.add(l);
	}

	public void propertyChange(PropertyChangeEvent e) {
		for (Object l : listeners) {
			((PropertyChangeListener) l).propertyChange(e);
		}
	}
}
