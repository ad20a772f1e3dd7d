package app.table;

/**
 * Apply locks the target; revert unlocks it.
 */
class ArrayCloseAction
    extends GraphEdit {
  private app.graph.GraphElement target;

  ArrayCloseAction(app.graph.GraphElement target) {
    this.target = target;
  }

  public void apply() {
    this.target.lock();
  }

  public void revert() {
    this.target.unlock();
  }
}
