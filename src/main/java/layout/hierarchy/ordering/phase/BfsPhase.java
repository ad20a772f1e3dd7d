package layout.hierarchy.ordering.phase;

import app.graph.EdgeList;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.order.Layer;
import app.graph.order.LayoutContext;
import app.layout.LayoutGraph;
import layout.hierarchy.ordering.BfsLayerer;
import layout.hierarchy.ordering.EdgeUtils;

/**
 * Layering phase that fills the layer with the BFS layers of a BfsLayerer; the back edges it
 * removes are restored afterwards.
 */
public class BfsPhase {
    private final BfsLayerer layerer;

    public BfsPhase(BfsLayerer layerer) {
        this.layerer = layerer;
    }

    public void apply(LayoutGraph graph, Layer layer, LayoutContext context) {
        MutableIntMap layers = graph.createNodeMap();
        EdgeList removed = new EdgeList();
        fill(graph, layer, layers, layerer.assignLayers(graph, layers, removed));
        EdgeUtils.restoreEdges(graph, removed);
        graph.disposeNodeMap(layers);
    }

    /**
     * Makes sure the layer has count entries and appends each node to the entry of its layer number.
     */
    static void fill(LayoutGraph graph, Layer layer, MutableIntMap layers, int count) {
        while (layer.size() < count) {
            layer.insert((byte) 0, layer.size());
        }
        for (NodeIterator it = graph.nodes(); it.ok(); it.next()) {
            layer.get(layers.getInt(it.node())).getNodes().add(it.node());
        }
    }
}
