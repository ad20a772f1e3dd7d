package app.layout.penalty;

import app.geom.Segment;
import app.graph.Edge;
import app.layout.Direction;

/**
 * The routing of one segment of an edge: its direction with three constraints, or a fixed line.
 */
public class SegmentInfo {
  private final Edge edge;
  private final int index;
  private Direction direction;
  private SegmentConstraint[] constraints;
  private Segment line;

  public SegmentInfo(Edge edge, int index, Direction direction, SegmentConstraint first,
                     SegmentConstraint second, SegmentConstraint third) {
    this.edge = edge;
    this.index = index;
    this.direction = direction;
    constraints = new SegmentConstraint[] {first, second, third};
  }

  public SegmentInfo(Edge edge, int index, Segment line) {
    this.edge = edge;
    this.index = index;
    this.line = line;
  }

  public void applyTo(RoutingModel model) {
    model.add(this);
  }
}
