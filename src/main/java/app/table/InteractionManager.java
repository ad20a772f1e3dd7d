/*
 * Supports interactive dragging in a graph view. It keeps a list of path rule handlers, lets them
 * adjust a moved point, and records the result's offset from an origin. The painter created in the
 * constructor reads color, visibility, selection, origin and the deltas through the static
 * accessors at the end of the class. Static helpers draw lines with end marks, and collectVisible
 * gathers the graph's nodes that lie outside a given set. reset detaches the painter and clears
 * handlers, selection and origin.
 */
package app.table;

import app.collections.SortUtil;
import app.geom.Point;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.view.GraphModel;
import app.graph.view.ShapeHandle;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InteractionManager {
    private Paintable painter;
    private GraphView view;
    /**
     * Holds the handlers kept by the last applyHandlers call. It starts as the shared immutable
     * empty list, so it is replaced before anything is added.
     */
    private List selected = Collections.EMPTY_LIST;
    private double arrowSize = 5.0D;
    /**
     * Offset of the last returned point from origin; only applyHandlers sets it.
     */
    private double deltaX;
    private double deltaY;
    private List handlers = new ArrayList();
    /**
     * Cross lines added by callers. The list is final, so it is only ever cleared, never replaced.
     */
    private final List overlays = new ArrayList();
    private boolean visible = true;
    private Color color = Color.LIGHT_GRAY;
    /**
     * Reference point for deltaX and deltaY; it defaults to Point.ORIGIN and returns to it on
     * reset.
     */
    private Point origin;

    public InteractionManager(GraphView view) {
        this.origin = Point.ORIGIN;
        this.view = view;
        // The painter is built once here and holds a reference back to this manager for its state.
        this.painter = new InteractionPainter(this);
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Handlers registered here are merged into every applyHandlers call; removeHandler drops the
     * first entry equal to the argument.
     */
    public void addHandler(PathRuleBase handler) {
        this.handlers.add(handler);
    }

    public void removeHandler(PathRuleBase handler) {
        this.handlers.remove(handler);
    }

    public void clearHandlers() {
        this.handlers.clear();
    }

    /**
     * Lets every handler adjust the point, then drops handlers that reject
     * the result or repeat an already seen key.
     */
    protected Point applyHandlers(List list, Point point) {
        final boolean b = Bounds.flag;
        Point start = getOrigin();
        // The caller's list becomes the selection and is extended in place, so it must be mutable.
        // The registered handlers are appended after the list's own entries.
        this.selected = list;
        this.selected.addAll(this.handlers);
        if (this.selected.size() > 0) {
            SortUtil.sort(this.selected, null);
            Point result = point;
            Point2D.Double adjusted = new Point2D.Double(point.x, point.y);
            byte state = 0;
            int index = 0;
            loop0:
            while (true) {
                if (index < this.selected.size()) {
                    // Each handler receives the original point, the shared adjusted point it may
                    // move, and the state byte returned by the handler before it. Only the final
                    // state decides whether the adjusted point is used.
                    state = ((PathRuleBase) this.selected.get(index)).adjust(point, adjusted, state);
                    index++;
                    if (b) {
                        break loop0;
                    }
                } else {
                    break loop0;
                }
            }
            // A final state of zero means the input point is returned unchanged, even if handlers
            // moved the adjusted copy.
            if (!b && state != 0) {
                result = new Point(adjusted.x, adjusted.y);
            }
            HashSet hashSet = new HashSet();
            // Walking backwards lets remove(size) drop entries without shifting the ones still to
            // visit. Among handlers that share a non-null key, the one latest in sorted order
            // survives: keys A, B, A at indices 0, 1, 2 keep indices 1 and 2.
            for (int size = this.selected.size() - 1; size >= 0; size--) {
                PathRuleBase handler = (PathRuleBase) this.selected.get(size);
                if (b) {
                    return result;
                }
                if (!handler.accept(point, result, state)) {
                    this.selected.remove(size);
                    continue;
                }
                if (handler.getKey() != null && !hashSet.add(handler.getKey())) {
                    this.selected.remove(size);
                }
                if (b) {
                    break;
                }
            }
            // Deltas are measured from the origin read at entry. For example, origin (10,10) and
            // result (25,4) give deltaX 15 and deltaY -6.
            this.deltaX = result.x - start.x;
            this.deltaY = result.y - start.y;
            return result;
        }
        // With no handlers at all, the point passes through unchanged and only the deltas are
        // updated.
        this.deltaX = point.x - start.x;
        this.deltaY = point.y - start.y;
        return point;
    }

    public GraphView getView() {
        return this.view;
    }

    public Paintable getPainter() {
        return this.painter;
    }

    public void setView(GraphView view) {
        this.view = view;
    }

    /**
     * Draws the segment, then at each end a perpendicular bar 10 units across plus two strokes
     * from the end point back toward the segment, all scaled by 5 along the unit direction from
     * the first point to the second.
     */
    static void drawArrow(Graphics2D graphics2D, double x1, double y1, double x2, double y2) {
        final boolean b = Bounds.flag;
        graphics2D.draw(new Line2D.Double(x1, y1, x2, y2));
        double dy;
        double dx;
        direction: {
            // Vertical and horizontal segments get an exact unit direction without a square root;
            // for example, (0,0) to (0,-8) gives dy -1.
            if (x1 == x2) {
                dy = y1 > y2 ? -1.0d : 1.0d;
                dx = 0.0d;
                if (!b) {
                    break direction;
                }
            }
            if (y1 == y2) {
                dx = x1 > x2 ? -1.0d : 1.0d;
                dy = 0.0d;
                if (!b) {
                    break direction;
                }
            }
            dx = x2 - x1;
            dy = y2 - y1;
            double length = Math.sqrt((dx * dx) + (dy * dy));
            // Two identical points would divide by zero, so a rightward direction is used instead.
            if (length == 0.0d) {
                dx = 1.0d;
                dy = 0.0d;
                if (b) {
                    dx /= length;
                    dy /= length;
                }
            } else {
                dx /= length;
                dy /= length;
            }
        }
        // p is the direction turned a quarter. For example, direction (1,0) gives a=(5,0) and
        // p=(0,5), so the start bar runs from (x1,y1+5) to (x1,y1-5).
        double ax = 5.0d * dx;
        double ay = 5.0d * dy;
        double px = -ay;
        double py = ax;
        graphics2D.draw(new Line2D.Double(x1 + px, y1 + py, x1 - px, y1 - py));
        graphics2D.draw(new Line2D.Double(x1, y1, (x1 + px) + ax, (y1 + py) + ay));
        graphics2D.draw(new Line2D.Double(x1, y1, (x1 - px) + ax, (y1 - py) + ay));
        graphics2D.draw(new Line2D.Double(x2 + px, y2 + py, x2 - px, y2 - py));
        graphics2D.draw(new Line2D.Double(x2, y2, (x2 + px) - ax, (y2 + py) - ay));
        graphics2D.draw(new Line2D.Double(x2, y2, (x2 - px) - ax, (y2 - py) - ay));
    }

    /**
     * Uses the same direction rule as drawArrow, but draws only the two slanted strokes at each
     * end, without the cross bars.
     */
    static void drawArrowHead(Graphics2D graphics2D, double x1, double y1, double x2, double y2) {
        final boolean b = Bounds.flag;
        graphics2D.draw(new Line2D.Double(x1, y1, x2, y2));
        double dy;
        double dx;
        direction: {
            if (x1 == x2) {
                dy = y1 > y2 ? -1.0d : 1.0d;
                dx = 0.0d;
                if (!b) {
                    break direction;
                }
            }
            if (y1 == y2) {
                dx = x1 > x2 ? -1.0d : 1.0d;
                dy = 0.0d;
                if (!b) {
                    break direction;
                }
            }
            dx = x2 - x1;
            dy = y2 - y1;
            double length = Math.sqrt((dx * dx) + (dy * dy));
            if (length == 0.0d) {
                dx = 1.0d;
                dy = 0.0d;
                if (b) {
                    dx /= length;
                    dy /= length;
                }
            } else {
                dx /= length;
                dy /= length;
            }
        }
        double ax = 5.0d * dx;
        double ay = 5.0d * dy;
        double px = -ay;
        double py = ax;
        graphics2D.draw(new Line2D.Double(x1, y1, (x1 + px) + ax, (y1 + py) + ay));
        graphics2D.draw(new Line2D.Double(x1, y1, (x1 - px) + ax, (y1 - py) + ay));
        graphics2D.draw(new Line2D.Double(x2, y2, (x2 + px) - ax, (y2 + py) - ay));
        graphics2D.draw(new Line2D.Double(x2, y2, (x2 - px) - ax, (y2 - py) - ay));
    }

    /**
     * True when any part of the bounds overlaps the view's visible rectangle.
     */
    protected boolean isOnScreen(Bounds bounds) {
        return this.view.getVisibleRect().intersects(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Tests only the straight segment between the two points against the view's visible rectangle.
     */
    protected boolean intersectsLine2(EdgeStyle edgeStyle, Point from, Point to) {
        return this.view.getVisibleRect().intersectsLine(from.x, from.y, to.x, to.y);
    }

    /**
     * Adds to result each graph node that is not in collection and not one of its gathered
     * ancestors, in the graph's own node order. For a nested node, parents are added while they
     * have an enabled handle; the climb stops at the first parent already in the set, so shared
     * ancestors are walked once. Without a graph model, no parents are gathered.
     */
    protected void collectVisible(Collection collection, Collection result) {
        final boolean b = Bounds.flag;
        Graph graph = this.view.getGraph();
        GraphModel model = graph.getGraphModel();
        Set hashSet = new HashSet();
        gather: {
            if (model != null) {
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    Node node = (Node) it.next();
                    boolean nested = graph.isNested(node);
                    if (b) {
                        break gather;
                    }
                    if (nested) {
                        // Walk up the parents while they qualify and are not yet collected.
                        Node parent = model.getParent(node);
                        while (parent != null && hasLabel(parent) && hashSet.add(parent)) {
                            parent = model.getParent(parent);
                        }
                    }
                }
            }
            // The given nodes themselves are excluded as well.
            hashSet.addAll(collection);
        }
        NodeIterator nodes = graph.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            if (!hashSet.contains(node)) {
                result.add(node);
            }
            nodes.next();
            if (b) {
                return;
            }
        }
    }

    /**
     * Without a graph, every node qualifies; otherwise the node's realizer must have a handle that
     * is enabled.
     */
    private boolean hasLabel(Node node) {
        Graph graph = this.view.getGraph();
        if (graph != null) {
            ShapeHandle handle = graph.getNodeRealizer(node).getHandle();
            return handle != null && handle.isEnabled();
        }
        return true;
    }

    public double getArrowSize() {
        return this.arrowSize;
    }

    public void setArrowSize(double size) {
        this.arrowSize = size;
    }

    /**
     * Detaches the painter before returning selection and origin to their defaults. Overlays,
     * deltas, color and visibility are kept.
     */
    public void reset() {
        clearHandlers();
        if (this.view != null) {
            this.view.removeDrawable(getPainter());
        }
        this.selected = Collections.EMPTY_LIST;
        this.origin = Point.ORIGIN;
    }

    /**
     * Unlike reset, this does not check for a missing view before asking it to repaint the
     * painter.
     */
    protected void refresh() {
        getView().updateDrawable(getPainter());
    }

    /**
     * Replaces the list rather than clearing it, because it may be the caller's list or the
     * immutable empty one.
     */
    public void clearSelected() {
        this.selected = Collections.EMPTY_LIST;
    }

    public void clearOverlays() {
        this.overlays.clear();
    }

    public void addOverlay(CrossLine crossLine) {
        this.overlays.add(crossLine);
    }

    protected List getOverlays() {
        return this.overlays;
    }

    public void setOrigin(Point origin) {
        this.origin = origin;
    }

    public Point getOrigin() {
        return this.origin;
    }

    List getSelected() {
        return this.selected;
    }

    /**
     * These static accessors give the painter read access to private state without public getters.
     */
    static Color colorOf(InteractionManager manager) {
        return manager.color;
    }

    static List selectedOf(InteractionManager manager) {
        return manager.selected;
    }

    static boolean visibleOf(InteractionManager manager) {
        return manager.visible;
    }

    static Point originOf(InteractionManager manager) {
        return manager.origin;
    }

    static double deltaXOf(InteractionManager manager) {
        return manager.deltaX;
    }

    static double deltaYOf(InteractionManager manager) {
        return manager.deltaY;
    }
}
