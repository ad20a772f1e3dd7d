/*
 * Condition that walks one node's edges, rewound at construction, and hands an edge to the
 * context's visitEdge when its source's parent is the root, is not yet visited, or the edge is a
 * self-loop. It stops early whenever the context queue is not empty, and it is satisfied only
 * after every edge has been stepped past.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;

final class LayerItemIterator
    implements Condition {
  private final EdgeCursor iterator;
  private final ViewContext context;

  LayerItemIterator(ViewContext context, Node item) {
    this.context = context;
    this.iterator = item.edges();
    this.iterator.rewind();
  }

  public boolean isSatisfied() {
    boolean singlePass = Bounds.singlePass;

    while (this.iterator.valid()) {
      boolean empty = this.context.queue.isEmpty();

      if (singlePass) {
        return !empty;
      }

      if (!empty) {
        break;
      }

      Edge edge = this.iterator.current();
      Node source = this.context.model.parentOf(edge.source());

      if (source == ViewContext.rootOf(this.context)
          || !this.context.visited.get(source.index())
          || edge.isSelfLoop()) {
        this.context.visitEdge(edge);
      }

      this.iterator.step();
    }

    return !this.iterator.valid();
  }
}
