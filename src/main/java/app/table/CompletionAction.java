package app.table;

/**
 * The last step of a layout run: tells that the run is done.
 */
class CompletionAction implements Runnable {
	private final LoadTask task;

	CompletionAction(LoadTask task) {
		this.task = task;
	}

	public void run() {
		task.notifyDone();
	}
}
