package layout.hierarchy.ordering.phase;

import app.collections.AbstractDataMap;
import app.graph.EdgeList;
import app.graph.MutableIntMap;
import app.graph.order.Layer;
import app.graph.order.LayoutContext;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;
import layout.hierarchy.ordering.NodeRanker;

/**
 * Layering phase that fills the layer with the ranks of a NodeRanker. A graph without grouping
 * support is ranked as one without group nodes. The graph must be acyclic.
 */
public class RankingPhase {
    private static final Object GROUPING = "groupingSupport";
    private final NodeRanker ranker;

    public RankingPhase(NodeRanker ranker) {
        this.ranker = ranker;
    }

    public void assignLayers(LayoutGraph graph, Layer layer, LayoutContext context) {
        boolean noGrouping = graph.getDataMap(GROUPING) == null;
        if (noGrouping) {
            graph.setDataMap(GROUPING, new AbstractDataMap() {
                public Object get(Object key) {
                    return (Grouping) node -> false;
                }
            });
        }
        MutableIntMap ranks = graph.createNodeMap();
        try {
            BfsPhase.fill(graph, layer, ranks, ranker.rank(graph, ranks, new EdgeList()));
        } finally {
            graph.disposeNodeMap(ranks);
            if (noGrouping) {
                graph.setDataMap(GROUPING, null);
            }
        }
    }
}
