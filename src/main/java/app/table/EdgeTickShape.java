/*
 * Draws a CrossLine handle offset by a gap: the padded bounds grow by the gap on every side, and
 * drawHandle draws an arrow from the palette point outward by the gap plus a line joining the
 * arrow tip to the palette coordinate. The direction code picks smaller y, larger y, smaller x or
 * larger x.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import app.geom.Point;

class EdgeTickShape extends CrossLine {
   private final double gap;

   EdgeTickShape(byte source, byte target, Point sourceColor, double x, double y, Object targetColor, double size, double gap) {
      super(source, target, sourceColor, x, y, targetColor, size);
      this.gap = gap;
   }

   protected Rectangle getPaddedBounds(Rectangle2D bounds) {
      Rectangle padded = super.getPaddedBounds(bounds);
      // grow widens each side, so the truncated gap counts twice per axis: a gap of 2.7 adds 2 per
      // side, 4 in total.
      padded.grow((int)this.gap, (int)this.gap);
      return padded;
   }

   protected void drawHandle(Graphics2D canvas, Rectangle2D bounds) {
      boolean altMode = Bounds.altMode;
      Point colors = this.getPalette();
      double startX;
      double endX;
      double centerY;
      switch(this.getDirection()) {
      // The center is the midpoint of the getStart..getEnd span clipped to the bounds' x range,
      // e.g. start 0, end 100, bounds x 20 width 50 gives 20..70 and center 45; the arrow runs
      // from (45, palette y) to (45, palette y - gap).
      case 1:
         startX = Math.max(this.getStart(), bounds.getX());
         endX = Math.min(this.getEnd(), bounds.getX() + bounds.getWidth());
         centerY = (startX + endX) * 0.5D;
         ToolBase.drawArrow(canvas, centerY, colors.y, centerY, colors.y - this.gap);
         canvas.draw(new Line2D.Double(colors.x, colors.y - this.gap, centerY, colors.y - this.gap));
         // Without altMode each case returns here; with it control falls into the next case and
         // that direction is drawn too.
         if(!altMode) {
            return;
         }
      case 2:
         startX = Math.max(this.getStart(), bounds.getX());
         endX = Math.min(this.getEnd(), bounds.getX() + bounds.getWidth());
         centerY = (startX + endX) * 0.5D;
         ToolBase.drawArrow(canvas, centerY, colors.y, centerY, colors.y + this.gap);
         canvas.draw(new Line2D.Double(colors.x, colors.y + this.gap, centerY, colors.y + this.gap));
         if(!altMode) {
            return;
         }
      // Directions 4 and 8 clip the span to the bounds' y range instead, draw a horizontal arrow
      // to palette x minus or plus the gap, and a vertical line at that x back to palette y.
      case 4:
        startX = Math.max(this.getStart(), bounds.getY());
        endX = Math.min(this.getEnd(), bounds.getY() + bounds.getHeight());
        centerY = (startX + endX) / 2.0D;
        ToolBase.drawArrow(canvas, colors.x, centerY, colors.x - this.gap, centerY);
         canvas.draw(new Line2D.Double(colors.x - this.gap, colors.y, colors.x - this.gap, centerY));
         if(!altMode) {
             return;
         }
      case 8:
         startX = Math.max(this.getStart(), bounds.getY());
         endX = Math.min(this.getEnd(), bounds.getY() + bounds.getHeight());
         centerY = (startX + endX) * 0.5D;
        ToolBase.drawArrow(canvas, colors.x, centerY, colors.x + this.gap, centerY);
          canvas.draw(new Line2D.Double(colors.x + this.gap, colors.y, colors.x + this.gap, centerY));
      // Any other direction code draws nothing.
      default:
          return;
      }
   }
}
