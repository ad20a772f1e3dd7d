package layout.hierarchy.ordering;

import app.graph.Edge2;
import app.layout.NodeLayout;

class PortBuffer extends PortBase {
    int[] counts;
    int[] indices;
    Edge2[] edges;
    
    /**
     * Fixed sizes: two counts, four indices, two edges.
     */
    PortBuffer(NodeLayout bounds) {
        super(bounds);
        counts = new int[2];
        indices = new int[4];
        edges = new Edge2[2];
    }
}
