/*
 * Orders edges by the key that OrderingContext.getNodeKeys holds for each edge's target, looked up
 * by the target's node index, so edges into the same node compare equal.
 */
package layout.hierarchy.ordering;

import app.graph.Edge;
import app.collections.SortUtil;

import java.util.Comparator;

class RankComparator implements Comparator {
    private final OrderingContext context;

    RankComparator(OrderingContext context) {
        this.context = context;
    }

    public int compare(Object obj1, Object obj2) {
        Edge edge1 = (Edge) obj1;
        Edge edge2 = (Edge) obj2;
        return SortUtil.compare(OrderingContext.getNodeKeys(context)[edge1.target().index()], OrderingContext.getNodeKeys(context)[edge2.target().index()]);
    }
}
