package app.table;

/**
 * Apply and revert are the same step: both reverse the edge in the owner.
 */
class ItemRepaintAction extends GraphEdit {
  app.graph.Edge shape;
  app.graph.GraphElement owner;

  ItemRepaintAction(app.graph.GraphElement owner, app.graph.Edge shape) {
    this.shape = shape;
    this.owner = owner;
  }

  public void apply() {
    this.owner.reverseEdge(this.shape);
  }

  public void revert() {
    this.owner.reverseEdge(this.shape);
  }
}
