package layout.hierarchy.ordering;

import app.graph.EdgeList;
import app.graph.MutableIntMap;
import app.layout.LayoutGraph;

/**
 * Assigns a layer to each node; returns the number of layers.
 */
public interface Placer {
    int computeRank(LayoutGraph graph, MutableIntMap layerMap, EdgeList removed);
}
