package app.table;

import app.graph.Edge;
import app.graph.GraphEventArgs;
import app.graph.GraphListener;

class EdgeRemovalListener implements GraphListener {
    private final Edge edge;
    private final EdgeRegistry registry;

    EdgeRemovalListener(final EdgeRegistry registry, final Edge edge) {
        this.registry = registry;
        this.edge = edge;
    }

    public void onGraphEvent(GraphEventArgs e) {
        // Only events of type 5 whose data equals the tracked edge notify the registry.
        if (e.getType() == 5 && e.getData().equals(edge)) {
            registry.onEdgeRemoved();
        }
    }
}
