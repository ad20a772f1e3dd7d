package app.table;

// Moves the listed elements to the other owner and swaps the owners, so that undo and redo are the same step.
class PathTraversalAction extends GraphEdit {
  app.graph.NodeList shapes;
  app.graph.GraphElement owner;

  PathTraversalAction(app.graph.GraphElement owner, app.graph.NodeList shapes) {
    this.owner = owner;
    this.shapes = shapes;
  }

  public void apply() {
    // An empty list does nothing and keeps the owner. Otherwise the first element's owner is taken
    // as the source for the whole list.
    if (this.shapes.size() > 0) {
      app.graph.GraphElement os = this.shapes.first().getOwner();

      os.reparent(this.shapes, this.owner);
      this.owner = os;
    }
  }

  public void revert() {
    apply();
  }
}
