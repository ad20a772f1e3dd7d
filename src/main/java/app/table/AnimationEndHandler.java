package app.table;

import app.event.ViewEvent;
import app.event.ViewListener;

/**
 * Refreshes the views of a layout run's graph when the animation of the run has ended.
 */
class AnimationEndHandler implements ViewListener {
	private final LoadTask task;

	AnimationEndHandler(LoadTask task) {
		this.task = task;
	}

	public void handleEvent(ViewEvent e) {
		if (e.getType() == 4) {
			task.graph.updateViews();
		}
	}
}
