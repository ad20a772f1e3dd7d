package app.table;

/**
 * Strategy for combining a value of one <code>Canvas</code> with
 * another <code>Canvas</code>.
 */
public interface Combiner {
  /**
   * Combines the given values.
   * @param c1 the first <code>Canvas</code> object to be combined
   * @param spec1 the value belonging to the first
   *   <code>Canvas</code> object
   * @param c2 the second <code>Canvas</code> object to be combined
   * @return the combined value
   */
  Object combine(Canvas c1, Object spec1, Canvas c2);
}
