/*
 * Undoable record of removing an edge from a graph: undo reinserts the edge into its container,
 * and redo removes it again.
 */
package app.table;

import app.graph.Edge;
import app.graph.GraphElement;

class InsertRemoveEdit extends GraphEdit {
    Edge element;
    GraphElement container;

    InsertRemoveEdit(GraphElement store, Edge element) {
        this.element = element;
        this.container = store;
    }

    public void undo() {
        this.container.reinsertEdge(this.element);
    }

    public void redo() {
        this.container.removeEdge(this.element);
    }
}
