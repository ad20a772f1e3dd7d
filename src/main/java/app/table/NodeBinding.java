package app.table;

import java.util.ArrayList;

import app.graph.Node;
import app.graph.NodeList;

/**
 * Visits a candidate node; a group node then stays until its members, as candidates of their own,
 * are done.
 */
final class NodeBinding implements Condition {
    private final NodeSearch search;
    private final Node node;
    private CandidateIterator members;

    NodeBinding(NodeSearch search, Node node) {
        this.search = search;
        this.node = node;
    }

    public boolean isSatisfied() {
        if (members != null) {
            return members.isSatisfied();
        }
        search.visited.set(node.index());
        search.addNodeItems(node);
        if (!search.layout.isGroupNode(node)) {
            return true;
        }
        members = new CandidateIterator(search, new ArrayList(new NodeList(search.layout.getChildren(node))));
        return false;
    }
}
