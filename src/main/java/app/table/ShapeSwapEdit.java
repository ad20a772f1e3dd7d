/*
 * Undoable replacement of a node's shape model: undo installs first and redo installs second on
 * the node of the outgoing shape. When swap is set, the outgoing shape's layout is copied to the
 * incoming one beforehand, so the incoming shape takes over that layout.
 */
package app.table;

import app.graph.Node;

class ShapeSwapEdit extends GraphEdit {
    Bounds first;
    Bounds second;
    private boolean swap;

    ShapeSwapEdit(Bounds thisElement, Bounds thatElement, boolean withSwap) {
        this.swap = withSwap;
        this.first = thisElement;
        this.second = thatElement;
    }

    public void undo() {
        Node node = this.second.getNode();
        Graph model = (Graph) node.getGraph();
        if (this.swap) {
            this.first.setLayout(this.second.getLayout());
        }

        model.setShapeModel(node, this.first);
    }

    public void redo() {
        Node node = this.first.getNode();
        Graph model = (Graph) node.getGraph();
        if (this.swap) {
            this.second.setLayout(this.first.getLayout());
        }

        model.setShapeModel(node, this.second);
    }
}
