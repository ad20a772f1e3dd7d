package app.table;

import app.graph.GraphListener;

/**
 * Follows a view through a {@link ModelChangeListener}: each property change of the view updates
 * the view while the tracker is active, and a replaced graph gets the current listener back.
 */
class ModelTracker {
	private final GraphView view;
	private GraphListener current;
	private boolean active = true;

	ModelTracker(GraphView view) {
		this.view = view;
		view.addPropertyChangeListener(new ModelChangeListener(this));
	}

	static GraphListener current(ModelTracker tracker) {
		return tracker.current;
	}

	static void setCurrent(ModelTracker tracker, GraphListener listener) {
		tracker.current = listener;
	}

	boolean isActive() {
		return active;
	}

	void refresh() {
		view.updateView();
	}
}
