/*
 * Draws a drop preview as a filled, outlined rectangle, plus an inner rectangle inset by the
 * margin when that fits. It works both as a Swing icon and as a paintable drawn at its own bounds.
 * The defaults are a preview line style, a green border, a translucent green fill and a zero
 * margin.
 */
package app.grid.layout;

import app.geom.Insets2;
import app.table.LineStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.Icon;

class DropPreviewIcon extends BoundedBox implements Icon {
  private Stroke stroke;
  private Color borderColor;
  private Color fillColor;
  private Insets2 margin;

  public DropPreviewIcon() {
    this.margin=new Insets2(0,0,0,0);
    this.stroke=LineStyle.PREVIEW;
    this.borderColor=
      new Color(0,128,0);
    this.fillColor=
      new Color(0,196,0,64);
  }

  public void paint(Graphics2D g) {
    if (stroke!=null)
      g.setStroke(stroke);
    // No component is passed, so no centering offset applies and the box is drawn at its stored
    // position.
    paintIcon(null,g,(int)x,(int)y);
  }

  public void paintIcon(Component cmp,Graphics g,int x,int y) {
    int available=0;
    // Two pixels are held back from the component width; e.g. a 104-pixel component and a 40-pixel
    // icon give an offset of (102-40)/2 = 31.
    if (cmp!=null)
      available=cmp.getWidth()-2;
    // center the icon horizontally within the component
    int offset=available>getIconWidth()?
      (available-getIconWidth())/2:
      0;
    if (fillColor!=null) {
      g.setColor(fillColor);
      g.fillRect(x+offset,y,(int)width,(int)height);
    } //if
    if (borderColor!=null) {
      g.setColor(borderColor);
      g.drawRect(x+offset,y,(int)width,(int)height);
    } //if
    // The inner rectangle is drawn only when the margins leave positive width and height, and its
    // fill is layered over the outer fill.
    if (margin!=null && margin.top+margin.bottom<height &&
      margin.left+margin.right<width) {
      if (fillColor!=null) {
        g.setColor(fillColor);
        g.fillRect((int)(x+offset+margin.left),(int)(y+margin.top),(int)(width-margin.left-
          margin.right),(int)(height-margin.top-margin.bottom));
      } //if
      if (borderColor!=null) {
        g.setColor(borderColor);
        g.drawRect((int)(x+offset+margin.left),(int)(y+margin.top),(int)(width-margin.left-
          margin.right),(int)(height-margin.top-margin.bottom));
      } //if
    } //if
  }

  public int getIconWidth() {
    return (int)width;
  }

  public int getIconHeight() {
    return (int)height;
  }

  public Stroke getStroke() {
    return stroke;
  }

  public void setStroke(Stroke line) {
    this.stroke=line;
  }

  public Color getBorderColor() {
    return borderColor;
  }

  public void setBorderColor(Color border) {
    this.borderColor=border;
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color fill) {
    this.fillColor=fill;
  }

  public Insets2 getMargin() {
    return margin;
  }

  public void setMargin(Insets2 pad) {
    this.margin=pad;
  }
}
