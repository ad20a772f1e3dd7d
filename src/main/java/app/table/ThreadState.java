package app.table;

import app.progress.Monitor;

/**
 * The state of a task that runs in a thread of its own.
 */
interface ThreadState {
	void cancel();

	Throwable getError();

	Thread getThread();

	boolean isRunning();

	Monitor getMonitor();
}
