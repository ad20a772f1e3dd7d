/*
 * An event with a graph as source and one payload object. The is-methods classify the payload by
 * its runtime type as a Node, Edge or PathPoint, and getModel casts the source back to the graph.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;
import java.util.EventObject;

public class SelectionEvent extends EventObject {
    private Object payload;

    public SelectionEvent(Graph graph, Object obj) {
        super(graph);
        this.payload = obj;
    }

    /**
     * Each check is false for a null payload, because instanceof fails on null.
     */
    public boolean isFaceEvent() {
        return this.payload instanceof Node;
    }

    public boolean isVertexEvent() {
        return this.payload instanceof Edge;
    }

    public boolean isHandleEvent() {
        return this.payload instanceof PathPoint;
    }

    public Object getPayload() {
        return this.payload;
    }

    public Graph getModel() {
        return (Graph) getSource();
    }
}
