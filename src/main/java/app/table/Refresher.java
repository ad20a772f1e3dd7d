package app.table;

import app.progress.Monitor;
import javax.swing.SwingUtilities;

/**
 * Runs a task in a thread of its own; when the task ends, the refresh step runs on the event
 * thread ({@link RefreshRunnable}). A failure of the task is kept as the error.
 */
class Refresher {
	final Monitor monitor;
	volatile Throwable error;
	private final Runnable task, onRefresh;
	private Thread thread;
	private volatile boolean stopped = true;

	Refresher(Runnable task, Monitor monitor, Runnable onRefresh) {
		this.task = task;
		this.monitor = monitor;
		this.onRefresh = onRefresh;
	}

	/** Starts the task; the returned state follows it. */
	ThreadState start() {
		stopped = false;
		thread = new Thread(() -> {
			try {
				task.run();
			} catch (Throwable t) {
				error = t;
			} finally {
				stopped = true;
				SwingUtilities.invokeLater(new RefreshRunnable(this));
			}
		});
		thread.start();
		return new ThreadStateAdapter(this);
	}

	void stop() {
		stopped = true;
		if (thread != null) {
			thread.interrupt();
		}
	}

	void refresh() {
		if (onRefresh != null) {
			onRefresh.run();
		}
	}

	static Thread getThread(Refresher r) {
		return r.thread;
	}

	static boolean isStopped(Refresher r) {
		return r.stopped;
	}
}
