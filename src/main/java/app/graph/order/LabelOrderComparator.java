package app.graph.order;

import java.util.Comparator;

import app.collections.SortUtil;

/**
 * Orders label placements by the position of their end point, west ends first.
 */
class LabelOrderComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    Endpoint e1 = ((LabelPlacement) o1).getEndpoint();
    Endpoint e2 = ((LabelPlacement) o2).getEndpoint();
    if(e1.isWest() != e2.isWest())
    {
      return e1.isWest() ? -1 : 1;
    }
    return SortUtil.compare(e1.getPosition(), e2.getPosition());
  }
}
