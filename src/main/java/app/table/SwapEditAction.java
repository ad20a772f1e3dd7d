/*
 * Undoable replacement of an edge's style: undo sets target and redo sets other as the EdgeStyle
 * of the edge that the outgoing style belongs to. When the redo flag is set, the outgoing style's
 * layout is first copied to the incoming one.
 */
package app.table;

import app.graph.Edge;

class SwapEditAction extends GraphEdit {
    EdgeStyle target;
    EdgeStyle other;
    private boolean redo;

    SwapEditAction(EdgeStyle thisElement, EdgeStyle thatElement, boolean withRedo) {
        this.redo = withRedo;
        this.target = thisElement;
        this.other = thatElement;
    }

    public void undo() {
        Edge edge = this.other.getEdge();
        Graph model = (Graph) edge.getGraph();
        if (this.redo) {
            this.target.setLayout(this.other.getLayout());
        }

        model.setEdgeStyle(edge, this.target);
    }

    public void redo() {
        Edge edge = this.target.getEdge();
        Graph model = (Graph) edge.getGraph();
        if (this.redo) {
            this.other.setLayout(this.target.getLayout());
        }

        model.setEdgeStyle(edge, this.other);
    }
}
