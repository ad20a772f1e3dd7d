/*
 * Supplies focus styling taken from the box itself and returns null for the default stroke,
 * selected color and hover color; the constructor flag decides whether the focus stroke is
 * thickened.
 */
package app.grid.layout;

import app.table.Bounds;
import app.table.LineStyle;

import java.awt.Color;
import java.awt.Stroke;

class DefaultStyle implements PathCalculator {
  private final boolean highlighted;

  DefaultStyle(boolean flag) {
    this.highlighted=flag;
  }

  public Stroke getDefaultStroke(Bounds box) {
    return null;
  }

  public Color getSelectedColor(Bounds box) {
    return null;
  }

  public Color getHoverColor(Bounds box) {
    return null;
  }

  public Stroke getFocusStroke(Bounds box) {
    LineStyle style=box.getLineStyle();
    // When highlighted, a line width of 1.3 rounds up to 2 and becomes 4, keeping the box's line
    // type; otherwise the box's own line style is returned.
    return highlighted?
      LineStyle.getStyle(2+
      (int)Math.ceil(style.getLineWidth()),style.getLineType()):
      style;
  }

  public Color getFocusFillColor(Bounds box) {
    return box.getFillColor();
  }

  public Color getFocusBorderColor(Bounds box) {
    return box.getBorderColor();
  }
}
