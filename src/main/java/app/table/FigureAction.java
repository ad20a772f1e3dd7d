package app.table;

/**
 * Apply selects the node in the owner; revert deselects it.
 */
class FigureAction
    extends GraphEdit {
  app.graph.Edge2 item;
  app.graph.GraphElement owner;

  FigureAction(app.graph.GraphElement owner, app.graph.Edge2 item) {
    this.item = item;
    this.owner = owner;
  }

  public void apply() {
    this.owner.selectItem(this.item);
  }

  public void revert() {
    this.owner.deselectItem(this.item);
  }
}
