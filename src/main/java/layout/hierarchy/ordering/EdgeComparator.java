/*
 * Orders edges by the side record that context.sides keeps for each edge, taken at either the
 * source end or the target end, comparing either its priority or its value. Each branch passes the
 * second edge's key first, so sorting with this comparator gives the reverse of SortUtil.compare
 * on the raw keys.
 */
package layout.hierarchy.ordering;

import app.graph.Edge;
import app.collections.SortUtil;

import java.util.Comparator;

class EdgeComparator implements Comparator {
    private final OrderingContext context;
    /**
     * atSource picks the source-side or target-side record, and usePriority picks its priority
     * over its value. Both are non-final and package-visible, so they can be changed between
     * sorts.
     */
    boolean atSource;
    boolean usePriority;

    EdgeComparator(OrderingContext ordering, boolean atSource, boolean usePriority) {
        this.context = ordering;
        this.atSource = atSource;
        this.usePriority = usePriority;
    }

    public int compare(Object o1, Object o2) {
        Edge edge2 = (Edge) o2;
        Edge edge1 = (Edge) o1;
        if (atSource) {
            if (usePriority) {
                return SortUtil.compare(context.sides.sourceSide(edge2).priority, context.sides.sourceSide(edge1).priority);
            } else {
                return SortUtil.compare(context.sides.sourceSide(edge2).value, context.sides.sourceSide(edge1).value);
            }
        } else {
            if (usePriority) {
                return SortUtil.compare(context.sides.targetSide(edge2).priority, context.sides.targetSide(edge1).priority);
            } else {
                return SortUtil.compare(context.sides.targetSide(edge2).value, context.sides.targetSide(edge1).value);
            }
        }
    }
}
