package app.table;

/**
 * Apply and revert are the same step: both repaint the edge on the owner.
 */
class ItemRepaintAction extends GraphEdit {
  app.graph.Edge shape;
  app.graph.GraphElement owner;

  ItemRepaintAction(app.graph.GraphElement owner, app.graph.Edge shape) {
    this.shape = shape;
    this.owner = owner;
  }

  public void apply() {
    this.owner.repaint(this.shape);
  }

  public void revert() {
    this.owner.repaint(this.shape);
  }
}
