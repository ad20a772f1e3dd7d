package layout.hierarchy.ordering;

import app.algo.NeighborhoodFinder;
import app.algo.Partitioner;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import layout.hierarchy.ordering.phase.BfsPhase;
import app.graph.order.Layer;
import app.graph.order.LayoutContext;
import app.graph.order.Phase;

public class BfsLayerer implements Placer, Phase {
    /**
     * Key of the data map whose true entries mark core nodes.
     */
    public static final Object CORE_NODES = "layout.hierarchy.ordering.BfsLayerer.CORE_NODES";

    /*
     * Collects the core nodes: the nodes marked in the CORE_NODES data map or,
     * if there are none, the nodes without incoming edges of each partition
     * (one node of a partition that has none). Layer numbers are assigned from
     * them into layerMap; every edge whose source layer is greater than its
     * target layer is then added to removed and removed from the graph.
     *
     * Returns the number of node lists built from the core nodes.
     */
    public int assignLayers(LayoutGraph graph, MutableIntMap layerMap, EdgeList removed) {
        // An empty graph returns 0 without touching layerMap or removed.
        if (graph.isEmpty()) {
            return 0;
        }

        boolean hasCore = false;
        DataMap coreNodes = graph.getDataMap(CORE_NODES);
        NodeList coreList = new NodeList();
        if (coreNodes != null) {
            NodeIterator it = graph.nodes();
            while (it.hasNext()) {
                hasCore = coreNodes.getBool(it.current());
                if (hasCore) {
                    coreList.add(it.current());
                }
                it.advance();
            }
        }
        // From here hasCore is true when no node was marked, which selects the fallback below.
        hasCore = coreList.isEmpty();

        NodeList[] partitions;
        if (hasCore) {
            partitions = Partitioner.partition(graph);
            for (int i = 0; i < partitions.length; ++i) {
                final NodeList partition = partitions[i];
                boolean hasPartitionCore = false;
                NodeIterator it = partition.nodeIterator();
                while (it.hasNext()) {
                    // Every node without incoming edges in a partition becomes a core node; a
                    // partition without one contributes its representative.
                    if (it.current().inDegree() == 0) {
                        coreList.add(it.current());
                        hasPartitionCore = true;
                    }
                    it.advance();
                }
                if (!hasPartitionCore) {
                    coreList.add(partition.representative());
                }
            }
        }

        // Layer numbers spread from the core nodes into layerMap.
        partitions = NeighborhoodFinder.find(graph, coreList, layerMap);

        removed.clear();
        for (EdgeCursor ec = graph.edges(); ec.hasNext(); ec.advance()) {
            final Edge edge = ec.current();
            // Only edges pointing to a lower layer number are removed; edges within a layer stay.
            if (layerMap.getInt(edge.source()) > layerMap.getInt(edge.target())) {
                removed.addEdge(edge);
                graph.removeEdge(edge);
            }
        }
        return partitions.length;
    }

    public int computeRank(LayoutGraph graph, MutableIntMap layerMap, EdgeList removed) {
        return assignLayers(graph, layerMap, removed);
    }

    public void apply(final LayoutGraph graph, final Layer layer, final LayoutContext context) {
        final BfsPhase phase = new BfsPhase(this);
        phase.apply(graph, layer, context);
    }
}
