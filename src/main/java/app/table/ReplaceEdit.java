/*
 * Undoable reassignment of a node list to a parent node. Each undo reads the list's current
 * parent, assigns the list to the stored previous parent and keeps the parent it replaced, so redo
 * simply repeats the swap.
 */
package app.table;

import app.graph.Node;
import app.graph.NodeList;
import app.graph.view.GraphModel;

class ReplaceEdit extends GraphEdit {
    Node previous;
    NodeList item;
    final GraphModel store;

    ReplaceEdit(Node previous, NodeList item, GraphModel store) {
        this.previous = previous;
        this.item = item;
        this.store = store;
    }

    public void undo() {
        Node curr_element = this.store.getParent(this.item.getKey());
        this.store.assignNode(this.item, this.previous);
        this.previous = curr_element;
    }

    public void redo() {
        this.undo();
    }
}
