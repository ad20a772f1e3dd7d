/*
 * Paintable that binds one rectangle to a RectLayer, which does both the painting and the bounds
 * calculation for it.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectPainter implements Paintable
{
  private final Rectangle2D rect;
  private final RectLayer layer;

  RectPainter(RectLayer layer, Rectangle2D rect)
  {
    this.layer = layer;
    this.rect = rect;
  }

  public void paint(Graphics2D gfx2d)
  {
    layer.paintRect(gfx2d, rect);
  }

  public Rectangle getBounds()
  {
    return layer.computeBounds(rect);
  }
}
