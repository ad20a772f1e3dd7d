package app.graph.order;

/**
 * Generic interface for a layer, an indexed sequence of entries.
 * The generic interface leaves the aspect of actual storage open to be implemented.
 */
public interface Layer
{
  /**
   * Returns the size of this layer.
   */
  public int size();

  /**
   * Retrieves the entry at the specified index position i.
   *
   * @exception IndexOutOfBoundsException If index is negative or index &gt;= size().
   */
  public LayerItem get(int i);

  /**
   * Inserts a new entry.
   * At the specified index position i, shifting any elements after that position to the right.
   */
  public LayerItem insert(byte flow, int i);

  /**
   * Removes an existing entry.
   * Shift all elements after it to the left.
   */
  public void remove(int i);

  /**
   * Creates a new layer of the same kind.
   */
  public Layer copy();
}
