package app.layout.penalty;

/**
 * Keys of the data that a cell holds.
 */
public final class CellKeys {
  /** The list of nodes whose box, enlarged by the node to edge distance, overlaps the cell. */
  public static final Object OVERLAPPING_NODES = "app.layout.penalty.CellKeys.OVERLAPPING_NODES";
  /** The list of group nodes whose inner area holds the cell. */
  public static final Object GROUP_NODES = "app.layout.penalty.CellKeys.GROUP_NODES";

  private CellKeys() {
  }
}
