/*
 * Adapts a Paintable to Renderable2 by forwarding both drawing methods and the bounds query to the
 * wrapped object.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DrawableShape implements Renderable2 {

   private final Paintable drawable;


   DrawableShape(Paintable drawable) {
   	 this.drawable = drawable;
   }

   public void drawTo(Graphics2D target) {
      this.drawable.paint(target);
   }

   public void paint(Graphics2D shape) {
      this.drawable.paint(shape);
   }

   public Rectangle getBounds() {
      return this.drawable.getBounds();
   }

}
