package app.layout.penalty;

import app.geom.Rect;
import app.graph.Node;
import app.layout.NodeHalo;
import app.layout.grouping.Grouping;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Penalty for routes that pass group nodes. Cells covered by group nodes
 * other than the end nodes of the edge get the configured penalty.
 */
class MinimalGroupPenalty extends AbstractPenalty {

  private boolean enabled;
  private double penalty;

  private Node leftNode;
  private Node rightNode;
  private Rect leftBounds;
  private Rect rightBounds;

  protected void clearState() {
    super.clearState();

    leftNode = null;
    rightNode = null;
    leftBounds = null;
    rightBounds = null;
    // layers is restored only in initBuffers, so initBuffers must run again before this instance
    // is reused.
    layers = null;
  }

  protected void initBuffers(LayoutContext context) {
    super.initBuffers(context);

    layers = context.getLayers();
  }

  protected void initFromContext(RoutingState state) {
    super.initFromContext(state);

    leftNode = state.getEndNodes()
      .getSource();
    rightNode = state.getEndNodes()
      .getTarget();
    leftBounds = state.getSource().getBounds();
    rightBounds = state.getTarget().getBounds();
    penalty = state.getInfo().getAnchor().getMinimalGroupNodeDistancePenalty();
    enabled = penalty > 0;
  }

  protected double penaltyFor(SearchState state) {
    if (!enabled) return 0;
    double penalty = 0;
    // penalize if the cell of the state or of its parent holds a group node
    if (state.getParent() != null) {
      Cell cell = state.getCell();
      Cell parentCell = state.getParent().getCell();
      boolean node = inMinimalGroup(cell);
      boolean adjacent = inMinimalGroup(parentCell);
      // The penalty is added only once, even when both cells hold a group node.
      if (node || adjacent) {
        penalty += this.penalty;
      }
    }
    return penalty;
  }

  void addPenalties(
          SearchState current, Cell cell, Interval[] intervals, PathStep[] steps,
          double[] penalties, double[] extraPenalties) {
    if (!enabled) {
      recordPenalty("punish minimal group node to edge distance", 0d, false);
      return;
    }
    // check whether we would cross the group
    double penalty = 0;
    if (crossesGroup(current, cell)) {
      penalty = this.penalty;
    }
    if (penalty > 0) {
      // All intervals get the same penalty, and the array is left untouched when it is zero.
      Arrays.fill(penalties, penalty);
    }
    recordPenalty("punish minimal group node to edge distance", penalty, false);
  }

  /**
   * Returns whether a group node other than the end nodes is stored for the given cell.
   */
  private boolean inMinimalGroup(Cell cell) {
    List edges = getPathEdges(cell);
    for (Iterator it = edges.iterator(); it.hasNext(); ) {
      Node node = (Node) it.next();
      // The end nodes are excluded because the route starts or ends inside them.
      if (layers.isGroupNode(node) && node != leftNode && node != rightNode) return true;
    }
    return false;
  }

  /**
   * Checks whether the step from the current state into the given cell passes
   * a group node that is stored for only one of both cells.
   */
  private boolean crossesGroup(SearchState current, Cell cell) {
    Cell currentCell = current.getCell();
    List subPath = getPathNodes(currentCell);
    List currentNodes = getPathEdges(currentCell);
    List currPoint = getPathEdges(cell);
    // first group node that is entered with the step
    Node currH;
    // This is a group node stored for the next cell but neither overlapping nor grouping the
    // current cell.
    currH = firstLeft(currentNodes, currPoint, subPath);
    if (currH != null) {
      // Entering a group that touches the target bounds is not penalized.
      if (isBelowRight(currH)) {
        // the group node is close to the target bounds
      } else {
        return true;
      }
    }
    // first group node that is left with the step
    currH = firstRight(currentNodes, currPoint, getPathNodes(cell));
    if (currH != null) {
      boolean leftSide = isBelowLeft(currH);
      boolean sameSide = isBelowRight(currH);
      boolean pending = !current.isCompleted();
      // Since sameSide is required, this penalizes leaving a group near the target unless the
      // state is pending and the group is the source node, or it also touches the source bounds
      // and is the target node.
      if ((sameSide && ((!pending || !sameSide || currH != leftNode) &&
                        (!pending || !leftSide || currH != rightNode)))
          ) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  /**
   * Returns whether the enlarged bounds of the node intersect the target bounds.
   */
  private boolean isBelowRight(Node node) {
    return intersectsBounds(rightBounds, node);
  }

  /**
   * Returns whether the enlarged bounds of the node intersect the source bounds.
   */
  private boolean isBelowLeft(Node node) {
    return intersectsBounds(leftBounds, node);
  }

  private boolean intersectsBounds(Rect bounds, Node node) {
    double margin = getContext().getConfig().getMinimalNodeToEdgeDistance();
    Rect nodeRect = getContext().getGraph().getRectangle(node);
    NodeHalo halo = NodeHalo
            .getHalo(getContext().getGraph(), node);
    // Example: a node at 10,10 of size 20x20, with margin 5 and halo 2 on every side, becomes 3,3
    // of size 34x34.
    Rect enlarged = new Rect(
            nodeRect.getX() - margin - halo.left,
            nodeRect.getY() - margin - halo.top,
            nodeRect.getWidth() + 2 * margin + halo.left + halo.right,
            nodeRect.getHeight() + 2 * margin + halo.top + halo.bottom);

    return enlarged.intersects(bounds);
  }

  private Node firstLeft(List ownNodes, List currPoint, List subPath) {
    for (Iterator it = currPoint.iterator(); it.hasNext(); ) {
      Node node = (Node) it.next();
      if (layers.isGroupNode(node) && !ownNodes.contains(node) && !subPath.contains(node)) {
        return node;
      }
    }
    return null;
  }

  private Node firstRight(List currentNodes, List currPoint, List subPath) {
    for (Iterator it = currentNodes.iterator(); it.hasNext(); ) {
      Node node = (Node) it.next();
      if (layers.isGroupNode(node) && !currPoint.contains(node) && !subPath.contains(node)) {
        return node;
      }
    }
    return null;
  }

  private Grouping layers;

  private List getPathEdges(Cell cell) {
    return (List) cell.getData(CellKeys.OVERLAPPING_NODES);
  }

  private List getPathNodes(Cell cell) {
    return (List) cell.getData(CellKeys.GROUP_NODES);
  }
}
