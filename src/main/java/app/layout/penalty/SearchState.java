package app.layout.penalty;

import app.layout.Direction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A state of the route search: the interval of a cell that a route reaches, moving in a direction,
 * by a step from its parent. A start state has neither parent, step nor direction.
 */
public class SearchState {
  /** The state that holds the path intervals by cell for this one. */
  SearchState pathOwner;
  /** The path intervals of each cell, held by path owners. */
  HashMap pathsByCell;
  /** The path intervals of the cell of the step. */
  ArrayList path;

  private final SearchState parent;
  private final PathStep step;
  private final Cell cell;
  private final Interval interval;
  private final Direction direction;
  private final boolean completed;

  public SearchState(SearchState parent, PathStep step, Cell cell, Interval interval,
                     Direction direction, boolean completed) {
    this.parent = parent;
    this.step = step;
    this.cell = cell;
    this.interval = interval;
    this.direction = direction;
    this.completed = completed;
  }

  public SearchState getParent() {
    return parent;
  }

  public PathStep getStep() {
    return step;
  }

  public Cell getCell() {
    return cell;
  }

  public Interval getInterval() {
    return interval;
  }

  public Direction getDirection() {
    return direction;
  }

  public boolean isStart() {
    return parent == null;
  }

  /**
   * Returns whether the route ends with this state at its target.
   */
  public boolean isCompleted() {
    return completed;
  }
}
