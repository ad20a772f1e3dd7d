/*
 * Grows a rectangle so it covers a bounds box, whose size is first raised to the folder minimums
 * when the box is a folder. The same rectangle is then handed to each child and attribute to
 * extend further.
 */
package app.grid.layout;

import app.table.Bounds;
import app.table.BoundsCallback;

import java.awt.geom.Rectangle2D;

class BoundsAccumulator implements BoundsCallback {
  public void extendBounds(Bounds box, Rectangle2D bounds) {
    boolean flag=Folder.fallThrough;
    double x=box.getX();
    double y=box.getY();
    double width=box.getWidth();
    double height=box.getHeight();
    if (box instanceof Folder) {
      Folder folder=(Folder)box;
      double minWidth=Folder.getMinWidth(folder);
      if (width<minWidth)
        width=minWidth;
      double minHeight=Folder.getMinHeight(folder);
      if (height<minHeight)
        height=minHeight;
    } //if
    // A rectangle with zero or negative width or height is replaced rather than unioned; e.g. box
    // (10,10,5,5) with existing (0,0,4,4) gives (0,0,15,15).
    if (bounds.getWidth()>0 && bounds.getHeight()>0) {
      double right=x+width;
      double bottom=y+height;
      x=Math.min(x,bounds.getX());
      y=Math.min(y,bounds.getY());
      width=Math.max(right,bounds.getMaxX())-x;
      height=Math.max(bottom,bounds.getMaxY())-y;
    } //if
    // The frame is written before the children and attributes run, since each extends this same
    // rectangle in place.
    bounds.setFrame(x,y,width,height);
    if (box.getChildCount()>0) {
      int index=0;
      int childCount=box.getChildCount();
      for (;index<childCount;index++) {
        box.getChild(index).unionBounds(bounds);
        if (flag)
          return;
      } //for
    } //if
    if (box.getAttributeCount()>0) {
      int index=0;
      int attributeCount=box.getAttributeCount();
      for (;;) {
        if (index>=attributeCount)
          return;
        box.getAttribute(index).addBounds(bounds);
        index++;
        if (flag)
          break;
      } //for
    } //if
  }
}
