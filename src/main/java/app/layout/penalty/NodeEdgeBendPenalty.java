package app.layout.penalty;

import app.geom.Rect;
import app.graph.Node;
import app.layout.NodeLayout;
import app.layout.Direction;

import java.util.Iterator;
import java.util.List;

/**
 * Penalty for bends close to nodes. The nodes stored for a cell are checked
 * against the route; a node that is not passed properly adds the configured
 * penalty. This penalty is only active when that value is positive.
 */
class NodeEdgeBendPenalty extends AbstractPenalty {
  private double bendPenalty;
  private boolean penaltyEnabled;
  private List bendEdges;
  private Rect nodeBounds;

  protected void clearState() {
    super.clearState();
    bendEdges = null;
    nodeBounds = null;
  }

  protected void initFromContext(RoutingState state) {
    super.initFromContext(state);
    bendPenalty = state.getInfo().getAnchor().getNodeEdgeBendPenalty();
    // A zero or negative configured penalty switches this penalty off completely.
    penaltyEnabled = bendPenalty > 0;
    nodeBounds = state.getTarget().getBounds();
  }

  void addPenalties(SearchState current, Cell cell, Interval[] intervals, PathStep[] steps,
                    double[] penalties, double[] extraPenalties) {
    if (!penaltyEnabled) {
      recordPenalty("punish bends in node to edge distance", 0d, false);
      return;
    }

    // retrieve the nodes stored for the current cell
    bendEdges = bendEdges(current.getCell());
    // A cell with no stored nodes has nothing to pass, so zero is recorded and no interval gets a
    // cost.
    if (bendEdges.isEmpty()) {
      recordPenalty("punish bends in node to edge distance", 0d, false);
      return;
    }
    // bendEdges has to be set before delegating, because computePenalty iterates over it for every
    // interval.
    super.addPenalties(current, cell, intervals, steps, penalties, extraPenalties);
  }

  protected double computePenalty(SearchState current, Cell cell, Interval interval,
                                  PathStep step, double bound) {
    final byte lType = step.getType();
    double penalty = 0.0d;
    // Types 4 and 0 never cost anything and type 1 always costs the full penalty; only types 3 and
    // above look at the nodes.
    if (lType == 4 || lType == 0) {
      penalty = 0.0d;
    } else if (lType == 1) {
      penalty = bendPenalty;
    } else if (lType == 3) {
      // the current interval has to cross each node properly
      for (Iterator it = bendEdges.iterator(); it.hasNext();) {
        Node node = (Node) it.next();
        // A node touching the target bounds always adds the penalty, however the route passes it.
        if (isInsideNodeBounds(node) || !isCrossingWithin(current.getInterval(), current.getDirection(), node)) {
          penalty = bendPenalty;
          break;
        }
      }
    } else {
      // either the current interval or the bend of the step has to pass each node properly
      for (Iterator it = bendEdges.iterator(); it.hasNext();) {
        Node node = (Node) it.next();
        // Unlike type 3, a bend next to the node is accepted here when the current interval does
        // not cross it.
        if (isInsideNodeBounds(node)
            || (!isCrossingWithin(current.getInterval(), current.getDirection(), node) && !hasBendNear(step, node))) {
          penalty = bendPenalty;
          break;
        }
      }
    }
    recordCost("punish bends in node to edge distance", penalty, false);
    return penalty;
  }

  /**
   * Checks whether the interval lies beyond the inner border of the node and crosses it.
   */
  private boolean isCrossingWithin(Interval interval, Direction from, Node node) {
    Interval border = segmentFor(node, from, true);
    // The interval must lie beyond the inner border and also overlap it along the border's extent.
    return isBeyond(border, interval, from) && interval.crosses(border);
  }

  /**
   * Compares the positions of both intervals with respect to the given direction.
   */
  private boolean isBeyond(Interval first, Interval second, Direction from) {
    // we do not compare exactly here but add an error margin due to double rounding errors
    if (from == Direction.NORTH
        || from == Direction.WEST) {
      // Equal positions count as beyond in both branches. For example, 10 against 10.0000005 still
      // passes because 10 > 9.9999995.
      return first.getPosition() > second.getPosition() - 1e-06;
    } else {
      return first.getPosition() < second.getPosition() + 1e-06;
    }
  }

  /**
   * Checks whether the bend of the step lies next to the node, using the outer
   * borders of the node for both directions of the step.
   */
  private boolean hasBendNear(PathStep step, Node node) {
    Direction from = step.getFirstDirection();
    Interval firstBorder = segmentFor(node, from, false);
    // A first interval already beyond the outer border cannot belong to a bend next to the node.
    if (isBeyond(step.getFirstInterval(), firstBorder, from)) {
      return false;
    }
    // Overlap is tested with the same 1e-06 tolerance as isBeyond.
    if (step.getFirstInterval().overlaps(firstBorder, 1e-06)) {
      return true;
    }
    // Otherwise the decision rests on the second interval alone.
    from = step.getSecondDirection();
    Interval secondBorder = segmentFor(node, from, false);
    return isBeyond(step.getSecondInterval(), secondBorder, from);
  }

  /**
   * Returns the border of the node that a route moving in the given direction
   * reaches first, or the opposite border if inside is set.
   */
  private Interval segmentFor(Node node, Direction from, boolean inside) {
    NodeLayout bounds = getContext().getGraph().getLayout((Object) node);
    // Example with x=10, y=20, width 30 and height 40: NORTH gives the span 10..40 at 20 when
    // inside and at 60 otherwise.
    if (from.equals(Direction.NORTH)) {
      return new Interval(bounds.getX(), bounds.getX() + bounds.getWidth(), bounds.getY()
        + (inside ? 0 : bounds.getHeight()), true);
    } else if (from.equals(Direction.SOUTH)) {
      return new Interval(bounds.getX(), bounds.getX() + bounds.getWidth(), bounds.getY()
        + (inside ? bounds.getHeight() : 0), true);
    } else if (from.equals(Direction.WEST)) {
      return new Interval(bounds.getY(), bounds.getY() + bounds.getHeight(), bounds.getX()
        + (inside ? 0 : bounds.getWidth()), false);
    } else {
      return new Interval(bounds.getY(), bounds.getY() + bounds.getHeight(), bounds.getX()
        + (inside ? bounds.getWidth() : 0), false);
    }
  }

  /**
   * Returns whether the slightly enlarged bounds of the node intersect the target bounds.
   */
  private boolean isInsideNodeBounds(Node node) {
    return intersectsBounds(nodeBounds, node);
  }

  private boolean intersectsBounds(Rect bounds, Node node) {
    Rect nodeRect = getContext().getGraph().getRectangle(node);
    // The 1e-6 enlargement makes a node within that distance of the target bounds count as
    // intersecting them.
    double diff = 1e-6;
    Rect enlarged = new Rect(
            nodeRect.getX() - diff,
            nodeRect.getY() - diff,
            nodeRect.getWidth() + 2 * diff,
            nodeRect.getHeight() + 2 * diff);
    return enlarged.intersects(bounds);
  }

  private static List bendEdges(Cell cell) {
    // The list holds Node objects, which are cast in computePenalty.
    return (List) cell.getData(CellKeys.OVERLAPPING_NODES);
  }
}
