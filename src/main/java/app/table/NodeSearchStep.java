package app.table;

import java.util.ArrayList;

import app.graph.NodeList;

/**
 * Starts a node search: queues the candidates, the top nodes of the searched graph.
 */
final class NodeSearchStep implements Condition {
    private final NodeSearch search;

    NodeSearchStep(NodeSearch search) {
        this.search = search;
    }

    public boolean isSatisfied() {
        NodeList top = new NodeList(search.layout.getChildren(search.layout.getFolderNode(search.graph)));
        search.pending.add(new CandidateIterator(search, new ArrayList(top)));
        return true;
    }
}
