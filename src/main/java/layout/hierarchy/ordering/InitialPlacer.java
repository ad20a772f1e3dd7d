package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.layout.LayoutGraph;

/**
 * Starting x of each node: the nodes of a row side by side from 0, the larger of node spacing and
 * minimum distance apart. A fixed node keeps its x and the row goes on from there.
 */
class InitialPlacer {
    private double minDistance;
    private double nodeSpacing;

    void setMinDistance(double distance) {
        minDistance = distance;
    }

    void setNodeSpacing(double spacing) {
        nodeSpacing = spacing;
    }

    void place(LayoutGraph graph, NodeList[] rows, DataMap fixed, MutableIntMap positions) {
        double gap = Math.max(minDistance, nodeSpacing);
        for (NodeList row : rows) {
            double x = 0;
            for (NodeIterator it = row.nodes(); it.ok(); it.next()) {
                Node v = it.node();
                if (fixed != null && fixed.get(v) != null) {
                    x = graph.getX(v);
                }
                positions.setDouble(v, x);
                x += graph.getWidth(v) + gap;
            }
        }
    }
}
