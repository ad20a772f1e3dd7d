package layout.hierarchy.ordering;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.MutableIntMap;

public class EdgeUtils {
    private EdgeUtils() {
    }

    /**
     * Removes the edges whose source has a greater layer number in layerMap
     * than their target.
     *
     * @return an EdgeList containing all removed edges.
     */
    public static EdgeList removeBackEdges(GraphElement element, MutableIntMap layerMap) {
        EdgeList backEdges = new EdgeList();
        for (EdgeCursor ec = element.edges(); ec.hasNext(); ec.advance()) {
            Edge edge = ec.current();
            // The edge is removed from the graph first and then recorded in backEdges.
            if (layerMap.getInt(edge.source()) > layerMap.getInt(edge.target())) {
                element.removeEdge(edge);
                backEdges.addEdge(edge);
            }
        }
        return backEdges;
    }

    public static void restoreEdges(GraphElement graph, EdgeList backEdges) {
        for (EdgeCursor ec = backEdges.edgeCursor(); ec.hasNext(); ec.advance()) {
            graph.reinsertEdge(ec.current());
        }
    }
}
