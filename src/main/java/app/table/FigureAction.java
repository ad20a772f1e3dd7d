package app.table;

/**
 * Apply reinserts the node into the owner; revert removes it.
 */
class FigureAction
    extends GraphEdit {
  app.graph.Node item;
  app.graph.GraphElement owner;

  FigureAction(app.graph.GraphElement owner, app.graph.Node item) {
    this.item = item;
    this.owner = owner;
  }

  public void apply() {
    this.owner.reinsertNode(this.item);
  }

  public void revert() {
    this.owner.removeNode(this.item);
  }
}
