package app.table;

import app.collections.DoublePoint;

class MoveAction extends EmptyListener {

    private final DoublePoint destination;
    private final Owner2 owner;

    MoveAction(Owner2 owner, DoublePoint destination) {
        this.owner = owner;
        this.destination = destination;
    }

    public void onFinish() {
        owner.graph.moveContentsTo(destination.getX(), destination.getY());
    }
}
