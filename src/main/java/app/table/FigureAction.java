package app.table;

/**
 * Apply selects the node in the owner; revert deselects it.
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
    this.owner.selectItem(this.item);
  }

  public void revert() {
    this.owner.deselectItem(this.item);
  }
}
