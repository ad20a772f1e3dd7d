package app.table;

/**
 * Strategy for combining a value of one <code>NodePort</code> with
 * another <code>NodePort</code>.
 */
public interface Combiner {
  /**
   * Combines the given values.
   * @param c1 the first <code>NodePort</code> object to be combined
   * @param spec1 the value belonging to the first
   *   <code>NodePort</code> object
   * @param c2 the second <code>NodePort</code> object to be combined
   * @return the combined value
   */
  Object combine(NodePort c1, Object spec1, NodePort c2);
}
