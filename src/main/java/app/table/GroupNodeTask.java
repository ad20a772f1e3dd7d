package app.table;

import app.graph.Node;
import app.graph.NodeIterator;

/**
 * Visits the members of a group node, each member after the members inside it, as the child
 * iterator visits a group node after its task.
 */
final class GroupNodeTask implements IncrementalTask {
    private final ViewContext outer;
    private final Node group;

    GroupNodeTask(ViewContext outer, Node group) {
        this.outer = outer;
        this.group = group;
    }

    public boolean advance() {
        for (NodeIterator it = SearchBase.below(outer.hierarchy, group, true).nodes(); it.ok(); it.next()) {
            new SelectionUpdater(outer, it.node()).advance();
        }
        return true;
    }
}
