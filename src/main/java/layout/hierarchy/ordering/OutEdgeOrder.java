package layout.hierarchy.ordering;

import app.graph.Edge;

import java.util.Comparator;

/**
 * Orders out-edges by the x of their targets.
 */
final class OutEdgeOrder implements Comparator {
    private final Balancer balancer;

    OutEdgeOrder(Balancer balancer) {
        this.balancer = balancer;
    }

    public int compare(Object o1, Object o2) {
        return Balancer.compareNodes(balancer, ((Edge) o1).target(), ((Edge) o2).target());
    }
}
