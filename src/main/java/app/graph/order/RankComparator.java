/*
 * Orders SortItem objects by ascending rank. The same reference returns 0 at once, and other types
 * fail the cast.
 */
package app.graph.order;

import java.util.Comparator;

import app.collections.SortUtil;

/**
 * A comparator that sorts items by rank.
 */
class RankComparator implements Comparator
{
  private final GroupSorter sorter;

  RankComparator(GroupSorter sorter)
  {
    this.sorter = sorter;
  }

  public int compare(Object a, Object b)
  {
    if(a == b)
    {
      return 0;
    }
    SortItem si = (SortItem) a;
    SortItem sj = (SortItem) b;

    return SortUtil.compare(si.rank, sj.rank);
  }
}
