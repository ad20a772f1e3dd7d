package app.table;

/**
 * Zooms the graph to a target value.
 */
class SetZoomAction extends EmptyListener {

    private final double newZoom;
    private final AnimationOwner owner;

    SetZoomAction(AnimationOwner owner, double newZoom) {
        this.owner = owner;
        this.newZoom = newZoom;
    }

    /**
     * The zoom changes only when the action finishes.
     */
    public void onFinish() {
        owner.graph.setZoom(newZoom);
    }
}
