package layout.hierarchy.ordering;

import app.graph.NodeIterator2;
import app.graph.Edge2;
import app.graph.PointList;

/**
 * Starts with one node; upper and lower begin null.
 */
class NodeGroup {
    PointList nodes;
    PointList upper;
    PointList lower;
    int groupSize;
    int groupIndex;
    boolean fixed;
    private final PolylineDrawer owner;
    
    NodeGroup(PolylineDrawer owner, Edge2 v) {
        this.owner = owner;
        nodes = new PointList();
        nodes.add(v);
    }
    
    /**
     * Mean of owner.offsets over the group's nodes. With no nodes the division yields NaN.
     */
    double average() {
        double avg = 0.0;
        for (NodeIterator2 it = nodes.cursor(); it.ok(); it.moveNext()) {
            avg += owner.offsets[((Edge2) it.current()).index()];
        }
        avg /= nodes.size();
        return avg;
    }
    
    /**
     * Moves each node's slope horizontally by shift.
     */
    void shiftNodes(double shift) {
        for (NodeIterator2 it = nodes.cursor(); it.ok(); it.moveNext()) {
            Edge2 node = (Edge2) it.current();
            owner.slopes.set(node, owner.slopes.getSlope(node).translated(shift,
                    0.0));
        }
    }
}
