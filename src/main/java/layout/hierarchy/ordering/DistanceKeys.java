package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.MutableIntMap;
import app.graph.NodeList;
import app.layout.LayoutGraph;

/**
 * Places the nodes of given layers; the gaps a node keeps to its neighbours come from the graph's
 * maps under the keys below.
 */
public interface DistanceKeys {
    /** Free space to the left, right, top and bottom of each node. */
    Object LEFT = "layout.hierarchy.ordering.DistanceKeys.LEFT";
    Object RIGHT = "layout.hierarchy.ordering.DistanceKeys.RIGHT";
    Object TOP = "layout.hierarchy.ordering.DistanceKeys.TOP";
    Object BOTTOM = "layout.hierarchy.ordering.DistanceKeys.BOTTOM";
    /** The x position that each node starts from. */
    Object INITIAL_POSITION = "layout.hierarchy.ordering.DistanceKeys.INITIAL_POSITION";
    Object borderLeft = LEFT;
    Object borderRight = RIGHT;

    /** Places the nodes of the layers; layerMap gives each node's layer. */
    void drawLabels(LayoutGraph graph, NodeList[] layers, DataMap layerMap);

    void setNodeMap(MutableIntMap nodeMap);

    void setBorderTop(double distance);

    void setBorderRight(double distance);

    void setBorderBottom(double distance);

    void setBorderLeft(double distance);
}
