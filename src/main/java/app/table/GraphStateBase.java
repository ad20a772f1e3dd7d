/*
 * Shared base for states that draw a PathItem from animated values. fillValues writes the source x
 * and y, then the primary and secondary anchor x and y, into coordinates 0 to 5 of the item.
 * setZoom updates the bounds animation and refills the item, and dispose unregisters and removes
 * it. A subclass must create item before setZoom or fillValues run, and item is null after
 * dispose.
 */
package app.table;

abstract class GraphStateBase extends StateBase {

    final GraphView host;

    final Graph model;

    final app.anim.AnimatedValue sourceX;

    final app.anim.AnimatedValue sourceY;

    final app.anim.AnimatedPoint primaryAnchor;

    final app.anim.AnimatedPoint secondaryAnchor;

    final app.anim.Animation bounds;

    final ItemRegistry cleanupHook;

    PathItem item;

    boolean active;

    GraphView listener;

    GraphStateBase(
            GraphView parent, Graph graphModel, app.anim.AnimatedValue sourceX, app.anim.AnimatedValue sourceY, app.anim.AnimatedPoint primaryCoordinate, app.anim.AnimatedPoint secondaryCoordinate
            , app.anim.Animation endHandler, StateHandler handler, long eventMask, ItemRegistry cleanupLabels, GraphView handleListener) {
        super(handler, eventMask);
        this.host = parent;
        this.model = graphModel;
        this.sourceX = sourceX;
        this.sourceY = sourceY;
        this.primaryAnchor = primaryCoordinate;
        // Only the secondary anchor is wrapped in a LinkedPoint tied to this state; the primary is
        // stored as given.
        this.secondaryAnchor = new LinkedPoint(this, secondaryCoordinate);
        this.bounds = endHandler;
        this.cleanupHook = cleanupLabels;
        this.active = true;
        this.listener = handleListener;
    }


    public void setZoom(double zoom) {
        this.bounds.update(zoom);
        this.fillValues(this.item);
    }


    /**
     * Removes the item from the optional cleanup registry before the model, then clears item
     * before the base dispose.
     */
    public void dispose() {
        if (this.cleanupHook != null) {

            this.cleanupHook.remove(this.item);
        }


        this.model.remove(this.item);
        this.item = null;

        super.dispose();
    }


    void fillValues(PathItem edge) {
        PathItem.coordinates(edge)[0] = this.sourceX.getValue();
        PathItem.coordinates(edge)[1] = this.sourceY.getValue();
        PathItem.coordinates(edge)[2] = this.primaryAnchor.getX();
        PathItem.coordinates(edge)[3] = this.primaryAnchor.getY();
        PathItem.coordinates(edge)[4] = this.secondaryAnchor.getX();
        PathItem.coordinates(edge)[5] = this.secondaryAnchor.getY();
    }
}
