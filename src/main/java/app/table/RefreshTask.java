package app.table;

/**
 * A Runnable whose run forwards to the refresher's update method.
 */
class RefreshTask implements Runnable {
    private final Refresher refresher;

    RefreshTask(Refresher refresher) {
        this.refresher = refresher;
    }

    public void run() {
        this.refresher.update();
    }
}
