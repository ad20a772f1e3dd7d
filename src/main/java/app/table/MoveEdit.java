/*
 * Undoable change of an edge's endpoints. The source and target nodes are captured at
 * construction. undo reconnects the edge to the stored pair through the owner and keeps the pair
 * it replaced, so each later undo or redo swaps the endpoints back.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;

class MoveEdit extends GraphEdit {
    Edge item;
    Node oldPosition;
    Node oldSize;
    GraphElement owner;

    MoveEdit(GraphElement owner, Edge item) {
        this.owner = owner;
        this.item = item;
        this.oldPosition = item.getSource();
        this.oldSize = item.getTarget();
    }

    public void undo() {
        Node source = this.item.getSource();
        Node target = this.item.getTarget();
        this.owner.changeEdge(this.item, this.oldPosition, this.oldSize);
        this.oldPosition = source;
        this.oldSize = target;
    }

    public void redo() {
        this.undo();
    }
}
