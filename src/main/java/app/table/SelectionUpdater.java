/*
 * Condition that marks its node visited in the shared context and then visits it, always reporting
 * success; advance does exactly the same.
 */
package app.table;

import app.graph.Node;

final class SelectionUpdater
implements Condition {
    private final Node node;
    private final ViewContext outer;

    SelectionUpdater(ViewContext context, Node node) {
        this.outer = context;
        this.node = node;
    }

    public boolean isSatisfied() {
        this.outer.visited.set(this.node.index());
        this.outer.visit(this.node);
        return true;
    }

    public boolean advance() {
        return isSatisfied();
    }
}
