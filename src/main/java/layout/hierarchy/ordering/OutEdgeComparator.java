package layout.hierarchy.ordering;

import app.collections.SortUtil;
import app.graph.Edge;

import java.util.Comparator;

/**
 * Keys in order: target node key, edge key, group, source node key, edge order, priority. The
 * first nonzero comparison wins.
 */
class OutEdgeComparator implements Comparator {
    private final OrderingContext owner;

    OutEdgeComparator(OrderingContext owner) {
        this.owner = owner;
    }

    public int compare(Object object1, Object object2) {
        Edge e1 = (Edge)object1;
        Edge e2 = (Edge)object2;

        // first phase: keep edge groups coherent by comparing
        // target node keys
        int test = SortUtil.compareInts(owner.nodeKeys[(e1.target()).index()],
            owner.nodeKeys[(e2.target()).index()]);
        if (test != 0) {
            return test;
        }

        // secondly: compare the edge keys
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
                test = SortUtil.compareInts(g1 , g2);
                if (test != 0) {
                    return test;
                }
            }
        } else {
            if (g2 > 0) {
                return 1;
            }
        }

        // third phase: compare the source node keys
        int s1 = e1.source().index();
        test = SortUtil.compareInts(owner.nodeKeys[s1],
            owner.nodeKeys[e2.source().index()]);
        if (test != 0) {
            return test;
        }

        test = SortUtil.compareInts(owner.edgeOrders[e1.index()],
            owner.edgeOrders[e2.index()]);
        if (test != 0) {
            return test;
        }

        // Priorities follow the same rule as groups: positive values first and ascending, others
        // tied.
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
        } else {
            // No priorities
            return 0;
        }
    }
}
