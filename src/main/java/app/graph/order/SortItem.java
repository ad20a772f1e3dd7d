package app.graph.order;

/**
 * An item with the rank it is sorted by.
 */
class SortItem
{
  final Object item;
  int rank;

  SortItem(Object item, int rank)
  {
    this.item = item;
    this.rank = rank;
  }
}
