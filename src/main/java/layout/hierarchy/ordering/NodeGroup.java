/*
 * Gathers nodes, starting from a single one, so they can be handled as a unit. average reads their
 * offsets from the owning drawer, and shiftNodes moves their locations in the owner's slopes map.
 */
package layout.hierarchy.ordering;

import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.PointList;

class NodeGroup {
    PointList nodes;
    PointList upper;
    PointList lower;
    int groupSize;
    int groupIndex;
    boolean fixed;
    private final PolylineDrawer owner;
    
    NodeGroup(PolylineDrawer owner, Node v) {
        this.owner = owner;
        nodes = new PointList();
        nodes.add(v);
    }
    
    double average() {
        double avg = 0.0;
        for (ItemCursor it = nodes.cursor(); it.ok(); it.moveNext()) {
            avg += owner.offsets[((Node) it.current()).index()];
        }
        // Divides the summed offsets by the node count; for example, offsets 2 and 6 give 4.
        avg /= nodes.size();
        return avg;
    }
    
    /**
     * Moves each node horizontally by shift.
     */
    void shiftNodes(double shift) {
        for (ItemCursor it = nodes.cursor(); it.ok(); it.moveNext()) {
            Node node = (Node) it.current();
            // Only x changes; y keeps its current value.
            owner.slopes.setLocation(node, owner.slopes.getLocation(node).translated(shift,
                    0.0));
        }
    }
}
