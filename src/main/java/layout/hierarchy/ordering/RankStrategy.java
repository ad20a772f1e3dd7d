package layout.hierarchy.ordering;

import app.graph.EdgeList;
import app.graph.MutableIntMap;
import app.layout.LayoutGraph;

/**
 * Ranks the nodes of a graph; returns the number of ranks.
 */
public interface RankStrategy {
    int rank(LayoutGraph graph, MutableIntMap ranks, EdgeList removed);
}
