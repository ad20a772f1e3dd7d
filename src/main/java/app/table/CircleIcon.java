/*
 * Paints a fixed 16 by 16 icon: a white 14-pixel square inset by one pixel, with an antialiased
 * black 12-pixel disc inset by two pixels.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

class CircleIcon implements Icon
{
  private final Viewer viewer;

  CircleIcon(Viewer viewer)
  {
    this.viewer = viewer;
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // Works on a copy of the graphics so the color and antialiasing hint do not leak to the
    // caller; the copy is disposed at the end.
    Graphics gr = g.create();

    gr.setColor(Color.white);

    gr.fillRect(x + 1,y + 1,14,14);

    gr.setColor(Color.black);

    ((Graphics2D)gr).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    gr.fillOval(x + 2,y + 2,12,12);

    gr.dispose();
  }

  public int getIconWidth()
  {
    return 16;
  }

  public int getIconHeight()
  {
    return 16;
  }
}
