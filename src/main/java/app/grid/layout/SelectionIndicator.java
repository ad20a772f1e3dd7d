/*
 * Paints a translucent green outline around its bounds with a 2-pixel stroke, plus one divider
 * line placed offset units in: vertical when selected, horizontal when not.
 */
package app.grid.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

class SelectionIndicator extends BoundedBox {
  private double offset;
  private boolean selected;
  private Color color;
  private Stroke stroke;

  public SelectionIndicator() {
    this.color=new
      Color(0,222,0,192);
    this.stroke=new BasicStroke(2);
  }

  public void paint(Graphics2D g) {
    g.setColor(color);
    g.setStroke(stroke);
    int x=(int)this.x;
    int y=(int)this.y;
    int width=(int)this.width;
    int height=(int)this.height;
    // The offset is truncated to an int; e.g. an offset of 12.7 at x=100 puts the vertical line at
    // 112.
    int offset=(int)getOffset();
    g.drawRect(x,y,width,height);
    if (isSelected()) {
      g.drawLine(x+offset,y,x+offset,y+
        height);
      if (!Folder.fallThrough)
        return;
    } //if
    g.drawLine(x,y+offset,x+width,y+offset);
  }

  public double getOffset() {
    return offset;
  }

  public void setOffset(double offset) {
    this.offset=offset;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected=selected;
  }
}
