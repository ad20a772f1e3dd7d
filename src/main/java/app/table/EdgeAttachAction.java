/*
 * Undoable edit that attaches the edge to the owning element on apply and detaches it again on
 * revert.
 */
package app.table;

class EdgeAttachAction extends GraphEdit {
  app.graph.Edge shape;
  app.graph.GraphElement owner;

  EdgeAttachAction(app.graph.GraphElement owner, app.graph.Edge shape) {
    this.shape = shape;
    this.owner = owner;
  }

  public void apply() {
    this.owner.attach(this.shape);
  }

  public void revert() {
    this.owner.detach(this.shape);
  }
}
