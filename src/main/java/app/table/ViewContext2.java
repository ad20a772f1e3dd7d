package app.table;

import java.awt.Component;
import java.awt.Frame;

/*
 * Provides access to a view's graph, window and component.
 */
public interface ViewContext2 {

  /**
   * Returns the graph of the view.
   */
  Graph getGraph();

  /**
   * Requests an update of the views that display the graph of this context.
   */
  void invalidate();

  default void refresh() {
    invalidate();
  }

  /**
   * Sets the window bounds of the view instance.
   * @param x the x-coordinate of the window location
   * @param y the y-coordinate of the window location
   * @param width the width of the window
   * @param height the height of the window
   */
  void setBounds(double x, double y, double width, double height);

  /**
   * Returns the <code>Frame</code> for the view instance.
   */
  Frame getFrame();

  /**
   * Returns the <code>Component</code> for the view.
   */
  Component getComponent();
}
