package app.table;

import app.graph.Node;

/**
 * The step of a child during the expansion of its parent: for a group node it queues the
 * expansion of the group's members and is done once that has run.
 */
final class NodePairCondition implements Condition {
    private final ViewContext context;
    private final Node parent;
    private final Node node;
    private boolean queued;

    NodePairCondition(ViewContext context, Node parent, Node node) {
        this.context = context;
        this.parent = parent;
        this.node = node;
    }

    public boolean isSatisfied() {
        if (queued || !context.model.isGroupNode(node)) {
            return true;
        }
        queued = true;
        context.steps.add(new NodeExpander(context, node));
        return false;
    }
}
