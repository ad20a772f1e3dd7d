/*
 * When the animation finishes, moves the owner graph's contents to the destination's x and y,
 * which are read at finish time rather than at construction.
 */
package app.table;

import app.collections.PointView;

class MoveAction extends EmptyListener {

    private final PointView destination;
    private final AnimationOwner owner;

    MoveAction(AnimationOwner owner, PointView destination) {
        this.owner = owner;
        this.destination = destination;
    }

    public void onFinish() {
        owner.graph.moveContentsTo(destination.getX(), destination.getY());
    }
}
