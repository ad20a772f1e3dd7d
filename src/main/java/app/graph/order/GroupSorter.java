package app.graph.order;

import java.util.Collections;
import java.util.List;

/**
 * Sorts groups of items by rank; equal ranks keep their order.
 */
class GroupSorter
{
  void sort(List items)
  {
    Collections.sort(items, new RankComparator(this));
  }
}
