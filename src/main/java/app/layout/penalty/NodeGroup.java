/*
 * Extends segment information with an optional list of Bend objects, a length, an owning
 * RoutingModel and a pinned flag; applyTo writes the segment through the superclass first, then
 * applies each bend in list order.
 */
package app.layout.penalty;

import app.geom.Segment;
import app.graph.Edge;
import app.layout.Direction;

import java.util.Iterator;
import java.util.List;

/**
 * Segment information that additionally keeps a list of bends, a length, an
 * owning routing model and a pinned flag.
 */
public class NodeGroup extends SegmentInfo {

  private List bends;
  private double length;
  private RoutingModel owner;
  private boolean pinned;

  public NodeGroup(
          Edge edge, int index, Direction direction,
          SegmentConstraint firstConstraint, SegmentConstraint secondConstraint,
          SegmentConstraint thirdConstraint, List bendList) {
    super(edge, index, direction, firstConstraint, secondConstraint, thirdConstraint);
    this.bends = bendList;
  }

  public NodeGroup(Edge edge, int index, Segment point) {
    super(edge, index, point);
  }

  RoutingModel getOwner() {
    return owner;
  }

  void setOwner(RoutingModel newOwner) {
    this.owner = newOwner;
  }

  /**
   * Returns the number of bends.
   */
  public int bendCount() {
    // Only the constructor taking a bend list sets bends; the segment-based constructor leaves it
    // null.
    return bends.size();
  }

  public Bend getBend(int idx) {
    return (Bend) bends.get(idx);
  }

  public void applyTo(RoutingModel model) {
    super.applyTo(model);
    // Guards the segment-based constructor's case, where no bend list exists and only the segment
    // is applied.
    if (bends != null) {
      for (Iterator it = bends.iterator(); it.hasNext();) {
        ((Bend) it.next()).applyTo(model);
      }
    }
  }

  double getLength() {
    return length;
  }

  void setLength(double s) {
    this.length = s;
  }

  public boolean isPinned() {
    return pinned;
  }

  public void setPinned(boolean newPinned) {
    this.pinned = newPinned;
  }
}
