package layout.hierarchy.ordering;

import app.collections.SortUtil;
import app.graph.Edge;

import java.util.Comparator;

/**
 * Keys in order: source node key, edge order, priority, target node key, edge key, group. Unlike
 * OutEdgeComparator, source comes first and priority precedes the target keys.
 */
class InEdgeComparator implements Comparator {

  private final OrderingContext owner;

  InEdgeComparator(OrderingContext owner) {
    this.owner = owner;
  }

  public int compare(Object object1, Object object2) {
    Edge e1 = (Edge) object1;
    Edge e2 = (Edge) object2;

    // first phase: keep edge groups coherent by comparing
    // source node keys
    int test = SortUtil.compareInts(owner.nodeKeys[(e1.source()).index()],
        owner.nodeKeys[(e2.source()).index()]);
    if (test != 0) {
      return test;
    }

    // second: compare the edge orders
    test = SortUtil.compareInts(owner.edgeOrders[e1.index()],
        owner.edgeOrders[e2.index()]);
    if (test != 0) {
      return test;
    }
    // Positive priorities come first, ascending; two non-positive priorities move on to the target
    // keys.
    final int p1 = owner.edgePriorities[e1.index()];
    final int p2 = owner.edgePriorities[e2.index()];
    if (p1 > 0) {
      if (p2 > 0) {
        // preserve order of prioritized edges
        return SortUtil.compareInts(p1, p2);
      } else {
        // prioritized edges always come first
        return -1;
      }
    } else if (p2 > 0) {
      return 1;
    }

    // third phase: compare the target node keys
    final int t1 = e1.target().index();
    test = SortUtil.compareInts(owner.nodeKeys[t1],
        owner.nodeKeys[e2.target().index()]);
    if (test != 0) {
      return test;
    }

    // then the edge keys
    test = SortUtil.compareInts(owner.edgeKeys[e1.index()],
        owner.edgeKeys[e2.index()]);
    if (test != 0) {
      return test;
    }

    // edges with a group come first, ordered by group
    int g1 = owner.edgeGroups[e1.index()];
    int g2 = owner.edgeGroups[e2.index()];
    if (g1 > 0) {
      if (g2 <= 0) {
        return -1;
      } else {
        return SortUtil.compareInts(g1 , g2);
      }
    } else {
      if (g2 > 0) {
        return 1;
      }
    }


    return 0;
  }
}
