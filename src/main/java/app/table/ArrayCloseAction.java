package app.table;

/**
 * Apply fires the pre event of the target; revert fires its post event.
 */
class ArrayCloseAction
    extends GraphEdit {
  private app.graph.GraphElement target;

  ArrayCloseAction(app.graph.GraphElement target) {
    this.target = target;
  }

  public void apply() {
    this.target.firePreEvent();
  }

  public void revert() {
    this.target.firePostEvent();
  }
}
