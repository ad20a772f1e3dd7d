/*
 * Holds a graph and an edge through weak references and forwards painting and bounds to the owning
 * overlay, together with a stored viewport point. When either referent is unset or collected,
 * paint does nothing and getBounds returns an empty rectangle.
 */
package app.table;

import app.geom.Point;
import app.graph.Edge;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

/** Paints an edge without keeping its graph or the edge reachable. */
final class WeakPainter implements Paintable {
    private WeakReference modelRef;
    private WeakReference elementRef;
    private Point viewport;
    private final EdgeOverlay owner;

    private WeakPainter(EdgeOverlay owner) {
        this.owner = owner;
    }

    public void paint(Graphics2D graphics2D) {
        paintElement(graphics2D, getModel(), getElement());
    }

    /**
     * Each referent is fetched once and passed down, so the null check and the later use see the
     * same objects even if collection happens in between.
     */
    private void paintElement(Graphics2D graphics2D, Graph graph, Edge edge) {
        if (graph != null && edge != null) {
            this.owner.paintEdge(graphics2D, graph.getEdgeRealizer(edge), this.viewport);
        }
    }

    public Rectangle getBounds() {
        return boundsOf(getModel(), getElement());
    }

    private Rectangle boundsOf(Graph graph, Edge edge) {
        // Width and height -1 mark the rectangle as empty, so the painter reports no area once its
        // targets are gone.
        return (graph == null || edge == null) ? new Rectangle(0, 0, -1, -1) : this.owner.edgeBounds(graph.getEdgeRealizer(edge), this.viewport);
    }

    /**
     * A null argument clears the reference instead of wrapping null, and both references are
     * replaced together on each call.
     */
    void setTarget(Graph graph, Edge edge, Point viewport) {
        this.modelRef = graph == null ? null : new WeakReference(graph);
        this.elementRef = edge == null ? null : new WeakReference(edge);
        this.viewport = viewport;
    }

    /**
     * The field stays null until setTarget stores a non-null graph; after that, get() returns null
     * once the graph has been collected.
     */
    private Graph getModel() {
        if (this.modelRef == null) {
            return null;
        }
        return (Graph) this.modelRef.get();
    }

    private Edge getElement() {
        if (this.elementRef == null) {
            return null;
        }
        return (Edge) this.elementRef.get();
    }

    /**
     * Package-private route to the private constructor; the marker argument is not kept.
     */
    WeakPainter(EdgeOverlay owner, AccessMarker tag) {
        this(owner);
    }
}
