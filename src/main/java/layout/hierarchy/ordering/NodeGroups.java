package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.GraphElement;
import app.graph.NodeList;

/**
 * The nodes of each group, in depth-first order; the map gives each node's group number.
 */
class NodeGroups {
    final NodeList[] groups;
    private final DataMap groupMap;

    NodeGroups(GraphElement graph, DataMap groupMap, int count) {
        this.groupMap = groupMap;
        groups = new NodeList[count];
        for (int i = 0; i < count; i++) {
            groups[i] = new NodeList();
        }
        new NodeUpdater(this).start(graph);
    }

    static DataMap groupMap(NodeGroups groups) {
        return groups.groupMap;
    }
}
