/*
 * Runnable that calls the refresher's refresh method when run.
 */
package app.table;

class RefreshRunnable implements Runnable {
	private final Refresher refresher;

	RefreshRunnable(Refresher refresher) {
		this.refresher = refresher;
	}

	public void run() {
		refresher.refresh();
	}
}
