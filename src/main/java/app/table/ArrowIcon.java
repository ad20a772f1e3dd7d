/*
 * Paints a 16x16 icon: a white square with a filled black triangle whose pointing direction is
 * chosen by the byte given at construction.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

class ArrowIcon implements Icon {
  private final byte direction;

  private final Viewer viewer;

  ArrowIcon(final Viewer viewer, final byte direction) {
    this.viewer = viewer;
    this.direction = direction;
  }

  @Override
  public int getIconHeight() {
    return 16;
  }

  @Override
  public int getIconWidth() {
    return 16;
  }

  @Override
  public void paintIcon(final Component component, final Graphics graphics, final int i, final int i2) {
    // Drawing happens on a copy of the caller's graphics, so the color and antialiasing changes
    // made here stay off the caller's context.
    final Graphics graphics2 = graphics.create();
    graphics2.setColor(Color.white);
    // Starting at offset 1 with size 14 leaves a one-pixel margin on every side of the 16x16 area.
    graphics2.fillRect(i + 1, i2 + 1, 14, 14);
    graphics2.setColor(Color.black);
    ((Graphics2D) graphics2).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    final Polygon polygon = new Polygon();
    switch (this.direction) {
      // Any value other than 4, 2 or 8 draws the upward triangle, with its apex at (8,2).
      default:
        polygon.addPoint(i + 4, i2 + 12);
        polygon.addPoint(i + 12, i2 + 12);
        polygon.addPoint(i + 8, i2 + 2);
        if (!Bounds.flowFlag) break;
      // Apex at (14,8), pointing right.
      case 4:
        polygon.addPoint(i + 4, i2 + 4);
        polygon.addPoint(i + 4, i2 + 12);
        polygon.addPoint(i + 14, i2 + 8);
        if (!Bounds.flowFlag) break;
      // Apex at (8,14), pointing down.
      case 2:
        polygon.addPoint(i + 4, i2 + 4);
        polygon.addPoint(i + 12, i2 + 4);
        polygon.addPoint(i + 8, i2 + 14);
        if (!Bounds.flowFlag) break;
      // Apex at (2,8), pointing left.
      case 8:
        polygon.addPoint(i + 12, i2 + 4);
        polygon.addPoint(i + 12, i2 + 12);
        polygon.addPoint(i + 2, i2 + 8);
        break;
    }
    graphics2.fillPolygon(polygon);
    // Releases the copy made at the start.
    graphics2.dispose();
  }
}
