/*
 * Extends PortBase with fixed-size arrays holding two counts, four indices and two node slots.
 */
package layout.hierarchy.ordering;

import app.graph.Node;
import app.layout.NodeLayout;

class PortBuffer extends PortBase {
    int[] counts;
    int[] indices;
    Node[] edges;
    
    PortBuffer(NodeLayout bounds) {
        super(bounds);
        counts = new int[2];
        indices = new int[4];
        edges = new Node[2];
    }
}
