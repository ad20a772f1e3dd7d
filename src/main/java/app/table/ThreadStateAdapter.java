/*
 * Presents a Refresher as a ThreadState. cancel stops it, isRunning is the inverse of its stopped
 * state, and the error and monitor are read from the refresher on each call.
 */
package app.table;

import app.progress.Monitor;

class ThreadStateAdapter implements ThreadState {
    private final Refresher refresher;

    ThreadStateAdapter(Refresher refresher) {
        this.refresher = refresher;
    }

    public void cancel() {
        refresher.stop();
    }

    public Throwable getError() {
        return refresher.error;
    }

    public Thread getThread() {
        return Refresher.getThread(refresher);
    }

    public boolean isRunning() {
        return !Refresher.isStopped(refresher);
    }

    public Monitor getMonitor() {
        return refresher.monitor;
    }
}
