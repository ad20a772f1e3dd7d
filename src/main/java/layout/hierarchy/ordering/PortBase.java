package layout.hierarchy.ordering;

import app.layout.NodeLayout;

/**
 * Port data kept for a node box.
 */
class PortBase {
    final NodeLayout bounds;

    PortBase(NodeLayout bounds) {
        this.bounds = bounds;
    }
}
