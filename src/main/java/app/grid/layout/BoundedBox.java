/*
 * Holds a paintable item's position and size as doubles: setBounds rounds width and height up to
 * whole units, and getBounds truncates all four to ints.
 */
package app.grid.layout;

import app.table.Paintable;

import java.awt.Rectangle;

abstract class BoundedBox implements Paintable {
  protected double x;
  protected double y;
  protected double width;
  protected double height;

  public void setBounds(double x,double y,double width,double height) {
    this.x=x;
    this.y=y;
    this.width=Math.ceil(width);
    this.height=Math.ceil(height);
  }

  public Rectangle getBounds() {
    return new Rectangle((int)x,(int)y,(int)width,(int)height);
  }
}
