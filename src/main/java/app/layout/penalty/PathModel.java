package app.layout.penalty;

import app.geom.Rect;

import java.util.List;

/**
 * A model of the paths stored for cells and ports.
 */
public interface PathModel extends RoutingComponent {
  /**
   * Sets the given paths and bounds.
   */
  void setBounds(List paths, Rect bounds);

  /**
   * Returns the paths for the given cell.
   */
  List getPathEdges(Cell cell);

  /**
   * Returns the paths for the given port.
   */
  List getEdgeList(Port port);

  /**
   * Resets the model.
   */
  void reset();
}
