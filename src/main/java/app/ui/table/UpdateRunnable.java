/*
 * Wraps an Updater so that its update call can run wherever a Runnable is expected.
 */
package app.ui.table;

class UpdateRunnable
  implements Runnable {

  private final Updater updater;

  UpdateRunnable(final Updater updater) {
    this.updater = updater;
  }

  public void run() {
    updater.update();
  }

}
