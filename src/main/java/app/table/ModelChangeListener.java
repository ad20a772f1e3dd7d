/*
 * On a property change, hands a pending graph listener back to the old graph and clears it, then
 * refreshes the tracker if it is active.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ModelChangeListener implements PropertyChangeListener {
	private final ModelTracker tracker;

	ModelChangeListener(ModelTracker tracker) {
		this.tracker = tracker;
	}

	public void propertyChange(PropertyChangeEvent event) {
		if (ModelTracker.current(tracker) != null && event.getOldValue() instanceof Graph) {
			((Graph) event.getOldValue()).addGraphListener(ModelTracker.current(tracker));
			ModelTracker.setCurrent(tracker, null);
		}
		if (tracker.isActive())
			tracker.refresh();
	}
}
