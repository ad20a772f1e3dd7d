package layout.hierarchy.ordering;

import app.graph.EdgeList;
import app.graph.MutableIntMap;
import app.graph.NodeList;
import app.layout.LayoutGraph;

/**
 * Layered layout: BFS layers from the nodes without in-edges, each connected component on its own,
 * rows in depth-first order, nodes placed by a Balancer that spaces them by their widths only, and
 * edge ports spread along the node sides in the order of the other ends, with no bends.
 */
public class LayeredLayout implements LayerProvider {
    /** The component of each node while the layers are assigned. */
    MutableIntMap layerMap;
    private final NodeLayerer layerer = new NodeLayerer(this);

    public LayeredLayout() {
        final BfsLayerer bfs = new BfsLayerer();
        layerer.delegate = (graph, layers, removed) -> {
            EdgeList part = new EdgeList();
            int n = bfs.assignLayers(graph, layers, part);
            removed.addAll(part);
            return n;
        };
        layerer.nodeSplitter = this;
        layerer.spacer = new MinimumDistanceDecorator(new Balancer());
    }

    public void doLayout(LayoutGraph graph) {
        layerMap = graph.createNodeMap();
        MutableIntMap layers = graph.createNodeMap();
        EdgeList removed = new EdgeList();
        int n = layerer.computeRank(graph, layers, removed);
        NodeList[] rows = layerer.computeLayers(graph, layers, n);
        layerer.setNodeMap(graph.createNodeMap());
        layerer.drawLabels(graph, rows, layers);
        EdgeUtils.restoreEdges(graph, removed);
        PortDistributor.assignPorts(graph, rows, graph.createNodeMap());
        graph.disposeNodeMap(layers);
        graph.disposeNodeMap(layerMap);
    }

    public NodeList[] computeLayers(LayoutGraph graph, MutableIntMap layerMap, int layers) {
        return new NodeGroups(graph, layerMap, layers).groups;
    }
}
