package app.graph.order;

import java.util.Comparator;

import app.graph.DataMap;
import app.collections.SortUtil;

/**
 * A comparator for two vertices based on a previous ordering.
 */
class SourceOrderComparator implements Comparator
{
  private final DataMap sourceOrder;
  private final SourceOrdering ordering;

  SourceOrderComparator(SourceOrdering ordering, DataMap sourceOrder)
  {
    this.ordering = ordering;
    this.sourceOrder = sourceOrder;
  }

  /**
   * Sorting with this comparator reproduces the ascending order of the integers held in
   * sourceOrder.
   */
  public int compare(Object o1, Object o2)
  {
    int s1 = sourceOrder.getInt(o1);
    int s2 = sourceOrder.getInt(o2);
    return SortUtil.compare(s1, s2);
  }
}
