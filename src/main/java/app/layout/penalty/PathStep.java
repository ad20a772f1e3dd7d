package app.layout.penalty;

import app.layout.Direction;

/**
 * A step of a route through a cell. Its type, 0 to 4, tells how: type 0 passes the first interval
 * alone, type 2 the first and the second one, and the other types both with a bend in the cell.
 */
public class PathStep {
  private final byte type;
  private final Cell cell;
  private final Interval first;
  private final Direction firstDirection;
  private final Interval second;
  private final Direction secondDirection;

  public PathStep(byte type, Cell cell, Interval first, Direction firstDirection,
                  Interval second, Direction secondDirection) {
    this.type = type;
    this.cell = cell;
    this.first = first;
    this.firstDirection = firstDirection;
    this.second = second;
    this.secondDirection = secondDirection;
  }

  public byte getType() {
    return type;
  }

  public Cell getCell() {
    return cell;
  }

  public Interval getFirstInterval() {
    return first;
  }

  public Interval getSecondInterval() {
    return second;
  }

  public Direction getFirstDirection() {
    return firstDirection;
  }

  public Direction getSecondDirection() {
    return secondDirection;
  }
}
