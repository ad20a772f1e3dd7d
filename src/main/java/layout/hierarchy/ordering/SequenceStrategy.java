package layout.hierarchy.ordering;

import app.graph.Node;
import app.graph.EdgeList;
import app.graph.MutableIntMap;
import app.layout.LayoutGraph;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Layers the nodes as they lie: nodes whose centres have the same y share a layer, and the layers
 * follow increasing y. No edge is removed.
 */
public class SequenceStrategy implements Placer, RankStrategy {
    public int rank(final LayoutGraph graph, MutableIntMap ranks, EdgeList removed) {
        Node[] nodes = graph.nodeArray();
        Arrays.sort(nodes, Comparator.comparingDouble(v -> graph.getCenter(v).y));
        int layer = -1;
        double last = 0;
        for (Node v : nodes) {
            double y = graph.getCenter(v).y;
            if (layer < 0 || y != last) {
                layer++;
                last = y;
            }
            ranks.setInt(v, layer);
        }
        return layer + 1;
    }

    public int computeRank(LayoutGraph graph, MutableIntMap layerMap, EdgeList removed) {
        return rank(graph, layerMap, removed);
    }
}
