package app.table;

import app.graph.Node;
import app.graph.NodeIterator;

/**
 * Walks the root's children in the hierarchy, adding a layer step and a pair step for each child
 * while the queue is empty.
 */
final class NodeExpander implements Condition {
    private final Node root;
    private final NodeIterator iterator;
    private final ViewContext context;

    NodeExpander(ViewContext context, Node root) {
        this.context = context;
        this.root = root;
        this.iterator = context.model.getChildren(root);
        this.iterator.start();
    }

    public boolean isSatisfied() {
        boolean flag = Bounds.flowFlag;
        boolean b = false;
        boolean b2;

        while (true) {
            boolean idle;
            if (this.iterator.hasCurrent()) {
                idle = this.context.queue.isEmpty();
                if (flag) {
                    b2 = idle;
                    break;
                }

                // Children are expanded only while the queue is empty. Otherwise the walk stops, and
                // the condition is unsatisfied because children remain.
                if (idle) {
                    Node label = this.iterator.current();
                    LayerItemIterator layerStep = new LayerItemIterator(this.context, label);
                    this.context.steps.add(layerStep);
                    b = true;
                    NodePairCondition pairStep = new NodePairCondition(this.context, this.root, label);
                    int index = this.context.steps.size();
                    this.context.steps.add(pairStep);
                    if (pairStep.isSatisfied()) {
                        // A pair step satisfied at once is removed at the index it was added at.
                        // If the layer step is also satisfied, the last step is removed as well.
                        this.context.steps.remove(index);
                        if (this.context.queue.isEmpty() && layerStep.isSatisfied()) {
                            this.context.steps.remove(this.context.steps.size() - 1);
                            b = false;
                        }
                    }

                    this.iterator.advance();
                    if (!flag) {
                        continue;
                    }
                }
            }

            idle = this.iterator.hasCurrent();
            b2 = idle;
            break;
        }

        // Satisfied only when all children were visited and the last child left no step
        // behind.
        return !b2 && !b;
    }
}
