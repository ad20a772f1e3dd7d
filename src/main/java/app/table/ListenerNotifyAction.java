/*
 * Undoable edit that calls enter on each element of the owner's node list on apply and exit on
 * revert, casting each element to ElementListener. When Bounds.singlePass is set, only the first
 * element is notified.
 */
package app.table;

class ListenerNotifyAction
    extends GraphEdit {
  app.graph.PointList owner;

  ListenerNotifyAction(app.graph.PointList owner) {
    this.owner = owner;
  }

  public void apply() {
    boolean loop = Bounds.singlePass;

    app.graph.ItemCursor ni = this.owner.nodeIterator();
    ni.rewind();

    for (; ni.valid(); ni.step()) {
      ((app.graph.ElementListener) ni.current()).enter();

      if (loop) {
        break;
      }
    }
  }

  public void revert() {
    boolean loop = Bounds.singlePass;

    for (app.graph.ItemCursor ni = this.owner.nodeIterator(); ni.valid(); ni.next()) {
      ((app.graph.ElementListener) ni.current()).exit();

      if (loop) {
        break;
      }
    }
  }
}
