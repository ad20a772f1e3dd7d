package layout.hierarchy.ordering;

import app.graph.Edge;

import java.util.Comparator;

/**
 * Orders in-edges by the x of their sources.
 */
final class InEdgeOrder implements Comparator {
    private final Balancer balancer;

    InEdgeOrder(Balancer balancer) {
        this.balancer = balancer;
    }

    public int compare(Object o1, Object o2) {
        return Balancer.compareNodes(balancer, ((Edge) o1).source(), ((Edge) o2).source());
    }
}
