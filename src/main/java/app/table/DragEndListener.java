package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndListener
    extends DragSourceAdapter {
  private final Bounds item;
  private final DragController controller;

  DragEndListener(DragController controller, Bounds item) {
    this.controller = controller;
    this.item = item;
  }

  // Clears the drag state only if it still refers to this item.
  public void dragDropEnd(DragSourceDropEvent dsde) {
    // The check is by identity, so if a later drag has replaced the dragged item, this drag's end
    // leaves that newer state in place.
    if (DragController.getDragged(this.controller) == item) {
      DragController.clearDragged(this.controller, null);
      DragController.clearDragSource(this.controller, null);
    }
  }
}
