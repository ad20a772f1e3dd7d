package app.layout.penalty;

/**
 * The orientation of a cell border.
 */
public enum BorderSide {
  HORIZONTAL, VERTICAL
}
