/*
 * State that, once initialized, shows a new PathItem in the graph model. The longer constructor
 * hands the animated source coordinates, anchors and end animation to the base. The shorter one
 * pulls the coordinates and both anchors out of an AnchorSource and passes that source itself as
 * the end animation.
 */
package app.table;

class AttachingState extends GraphStateBase {

    AttachingState(GraphView parent, Graph graphModel, AnchorSource sourceNode, StateHandler handler, long eventMask, ItemRegistry cleanupLabels, GraphView handleListener) {
        this(parent, graphModel, AnchorSource.getSourceX(sourceNode), AnchorSource.getSourceY(sourceNode), AnchorSource.getPrimaryAnchor(sourceNode), AnchorSource.getSecondaryAnchor(sourceNode), sourceNode, handler, eventMask, cleanupLabels, handleListener);
    }

    AttachingState(GraphView parent, Graph graphModel, app.anim.AnimatedValue sourceX, app.anim.AnimatedValue sourceY, app.anim.AnimatedPoint sourceAnchor, app.anim.AnimatedPoint endPoint, app.anim.Animation endNode, StateHandler handler, long eventMask, ItemRegistry cleanupLabels, GraphView handleListener) {
        super(parent, graphModel, sourceX, sourceY, sourceAnchor, endPoint, endNode, handler, eventMask, cleanupLabels, handleListener);
    }

    /**
     * Creates the item, fills its six coordinates, adds it to the model and to the optional
     * cleanup registry, and only then runs the base initialization.
     */
    public void initialize() {
        this.item = new PathItem(this.host);
        this.fillValues(this.item);
        this.model.add(this.item);
        if (this.cleanupHook != null) {
            this.cleanupHook.add(this.item);
        }

        super.initialize();
    }
}
