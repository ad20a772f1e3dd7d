package app.graph.view;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;

/**
 * Handle to a node's shape that can be locked, reports whether it is dirty, and carries a model
 * style.
 */
public interface ShapeHandle {
  public void setLocked(boolean locked);
  
  public boolean isDirty();

  /** Whether the shape follows its content. */
  default boolean isEnabled() { return true; }

  public Rectangle2D getBounds();
  
  public default void setModelStyle(Insets2 modelStyle) { setMargin(modelStyle); }
  public default Insets2 getModelStyle() { return getMargin(); }

  Insets2 getMargin();

  void setMargin(Insets2 margin);

  void setDirty(boolean dirty);

  /** The area inside the margin and the padding. */
  Rectangle2D getContentBounds();
}
