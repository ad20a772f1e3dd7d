/*
 * Diagram listener that calls its owner view's update on every handled event.
 */
package app.table;

class ChangeForwarder extends DiagramListenerAdapter {
    private final OwnerView owner;

    ChangeForwarder(OwnerView owner) {
        this.owner = owner;
    }

    public void handleEvent(Graph diagram) {
        this.owner.update();
    }
}
