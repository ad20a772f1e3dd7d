/*
 * Orders edges through per-edge arrays in OrderingContext, indexed by edge index, plus the order
 * of each edge's target node. The keys are tried in turn, and only a tie falls through to the next
 * key.
 */
package layout.hierarchy.ordering;

import app.graph.Edge;
import app.collections.SortUtil;

import java.util.Comparator;

class EdgeOrderComparator implements Comparator {
    private final OrderingContext context;

    EdgeOrderComparator(OrderingContext context) {
        this.context = context;
    }

    public int compare(Object edge1, Object edge2) {
        Edge left = (Edge) edge1;
        Edge right = (Edge) edge2;
        int lid = left.index();
        int rid = right.index();

        int value = SortUtil.compare(context.primary[lid], context.primary[rid]);
        if (value != 0) return value;

        final int rp = context.priority[rid];
        final int lp = context.priority[lid];
        // Edges with a positive priority come before edges without one, and two positive
        // priorities compare by value. Zero or negative counts as no priority, so two such edges
        // tie here.
        if (lp > 0) {
            if (rp > 0) {
                return SortUtil.compare(lp, rp);
            } else {
                return -1;
            }
        } else if (rp > 0) {
            return 1;
        }

        // This key reads nodeOrder by the target node's index, not by the edge index.
        int lid2 = left.target().index();
        int rid2 = right.target().index();
        value = SortUtil.compare(context.nodeOrder[lid2], context.nodeOrder[rid2]);
        if (value != 0) return value;

        value = SortUtil.compare(context.tiebreak[lid], context.tiebreak[rid]);
        if (value != 0) return value;

        // The last key treats fallback like priority: positive values come first, and if neither
        // value is positive the edges compare equal.
        final int rf = context.fallback[rid];
        final int lf = context.fallback[lid];
        if (lf > 0) {
            if (rf > 0) {
                value = SortUtil.compare(lf, rf);
                return value != 0 ? value : 0;
            } else {
                return -1;
            }
        } else if (rf > 0) {
            return 1;
        }

        return 0;
    }
}
