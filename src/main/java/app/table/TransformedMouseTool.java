/*
 * Maps each AWT mouse event's pixel position to world coordinates with the ScreenMapper and asks
 * the ShapeLocator for a point in the component. The event is forwarded at that point, under the
 * given type, only when locate succeeds; otherwise it is dropped.
 */
package app.table;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

final class TransformedMouseTool extends MouseTool {
   private final ShapeLocator locator;
   private final ScreenMapper mapper;

   TransformedMouseTool(ScreenMapper mapper, ShapeLocator locator, JComponent component) {
      super(mapper, component);
      this.mapper = mapper;
      this.locator = locator;
   }

   public void dispatchMouse(MouseEvent source, int type) {
      Rectangle2D.Double bounds = new Rectangle2D.Double();
      this.locator.computeBounds(bounds);
      double modelX = this.mapper.toWorldX(source.getX());
      double modelY = this.mapper.toWorldY(source.getY());
      Point result = new Point();
      if(this.locator.locate(this.getComponent(), modelX, modelY, result)) {
         super.forwardMouse(this.getComponent(), source, result.x, result.y, type);
      }

   }

   /**
    * Reports whatever cursor the component currently has.
    */
   public Cursor currentCursor() {
      return this.getComponent().getCursor();
   }
}
