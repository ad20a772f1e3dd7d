package app.table;

/**
 * Listener that ignores both start and finish.
 */
class EmptyListener implements ProgressListener {
    public void onStart() {
    }

    public void onFinish() {
    }
}
