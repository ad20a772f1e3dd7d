/*
 * Runnable that calls refresh on the FormRefresher given at construction.
 */
package app.ui.table;

class RefreshTask implements Runnable {

    private final FormRefresher t;

    RefreshTask(FormRefresher t)              {
        this.t = t;
    }

    public void run() {
        t.refresh();
    }
}
