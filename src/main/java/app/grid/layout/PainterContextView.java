package app.grid.layout;

import app.table.BaseShape;
import app.table.Bounds;

/**
 * Delegates the painter context to the shape registered
 * under the table node painter's context key.
 */
class PainterContextView extends BaseShape {
  private final TableNodePainter painter;


  PainterContextView(TableNodePainter painter, Bounds bounds) {
    super(bounds);
    this.painter = painter;
  }

  /**
   * The context comes from the shape that lookup returns for this key. A result that is not a
   * BaseShape throws ClassCastException.
   */
  public Object getPainterContext() {
    return ((BaseShape) lookup("y.view.tabular.TableNodePainter.CONTEXT")).getPainterContext();
  }
}
