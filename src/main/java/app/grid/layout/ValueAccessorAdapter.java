/*
 * Adapts a LayoutItemGroup to the PaintableNode interface. Item lookups and counts go to the
 * wrapped group, and the position, width and selection calls cast their Object argument to
 * LayoutItem and forward to it.
 */
package app.grid.layout;

import app.layout.items.LayoutItem;
import app.layout.items.LayoutItemGroup;

final class ValueAccessorAdapter implements PaintableNode {
  private final LayoutItemGroup target;

  ValueAccessorAdapter(LayoutItemGroup wrapped) {
    this.target=wrapped;
  }

  /**
   * Passing anything other than a LayoutItem raises ClassCastException, here and in the other
   * accessors.
   */
  public void setSelected(Object node,boolean value) {
    ((LayoutItem)node).setSelected(value);
  }

  public double getX(Object node) {
    return ((LayoutItem)node).getX();
  }

  public void setX(Object node,double value) {
    ((LayoutItem)node).setX(value);
  }

  public double getY(Object node) {
    return ((LayoutItem)node).getY();
  }

  public void setY(Object node,double value) {
    ((LayoutItem)node).setY(value);
  }

  public double getWidth(Object node) {
    return ((LayoutItem)node).getWidth();
  }

  public void setWidth(Object node,double value) {
    ((LayoutItem)node).setWidth(value);
  }

  public Object getItem(int index) {
    return target.getItem(index);
  }

  public int getItemCount() {
    return target.getItems().size();
  }
}
