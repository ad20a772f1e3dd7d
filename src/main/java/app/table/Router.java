package app.table;

import app.geom.Point;

/**
 * Follows one dragged edge label: the options it was given, and the label with the point where its
 * drag started, until it is reset.
 */
class Router {
	private Object options;
	private Point start;
	private EdgeLabel label;

	void setOptions(Object options) {
		this.options = options;
	}

	void setPosition(Point start, EdgeLabel label) {
		this.start = start;
		this.label = label;
	}

	void reset() {
		options = null;
		start = null;
		label = null;
	}
}
