/*
 * Undoable edit that toggles an edge between detached and connected, remembering its source and
 * target in between. Built with isEnabled true, it captures the current ends at once; apply then
 * reconnects and revert detaches. Built with isEnabled false, apply detaches and revert
 * reconnects. Each detach records the ends first, so the next reconnect restores the ends the edge
 * had just before.
 */
package app.table;

import app.graph.view.GraphModel;

class UndoableSelection
    extends GraphEdit {
  boolean wasEnabled;
  private final GraphModel store;
  app.graph.GraphElement owner;
  app.graph.Edge shape;
  app.graph.GraphElement previousOwner;
  app.graph.Node previousFirst, previousLast;

  public UndoableSelection(
      app.graph.GraphElement owner, app.graph.Edge shape, boolean isEnabled, GraphModel store) {
    this.owner = owner;
    this.shape = shape;
    this.wasEnabled = isEnabled;
    this.store = store;

    if (isEnabled) {
      this.previousFirst = store.sourceOf(shape);
      this.previousLast = store.targetOf(shape);
    }
  }

  public void apply() {
    if (this.wasEnabled) {
      this.store.reconnect(this.shape, this.previousFirst, this.previousLast);

      if (!Bounds.singlePass) {
        return;
      }
    }

    this.previousFirst = this.store.sourceOf(this.shape);
    this.previousLast = this.store.targetOf(this.shape);

    this.store.detach(this.shape);
  }

  public void revert() {
    if (this.wasEnabled) {
      this.previousFirst = this.store.sourceOf(this.shape);
      this.previousLast = this.store.targetOf(this.shape);

      this.store.detach(this.shape);

      if (!Bounds.singlePass) {
        return;
      }
    }

    this.store.reconnect(this.shape, this.previousFirst, this.previousLast);
  }
}
