package app.ui.table;

import java.beans.PropertyChangeListener;

/**
 * A source of property change events.
 */
interface ObservableEditor {
	void addListener(PropertyChangeListener l);

	void removeListener(PropertyChangeListener l);
}
