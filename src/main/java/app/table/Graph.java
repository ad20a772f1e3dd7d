/*
 * Keeps the drawing state of a layout graph: each node carries a Bounds realizer and each edge an
 * EdgeStyle realizer, built from copies of two template realizers and read back by casting to
 * LabelledNode or ModelEdge. Selection flags live on those realizers and on the labels, NodePorts
 * and bend points themselves. The bulk selection, move, resize and delete methods walk nodes,
 * edges, bends and labels, and most wrap their changes in a firePreEvent/firePostEvent pair.
 * Realizer swaps and URL changes go to GraphEventListeners, changed nodes and edges go to a single
 * ModelListener, and selection events go to SelectionModels. A list of ViewContext2 decorators,
 * one of them active, is refreshed, resized or given drawables on request.
 */
package app.table;

import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import app.geom.Point;
import app.geom.OrientedBox;
import app.collections.GraphSpec;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.GraphEventArgs;
import app.graph.NodeIterator;
import app.graph.ItemCursor;
import app.graph.NodeList;
import app.graph.PointList;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.LabelLayoutFactory;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import app.graph.view.GraphModel;

/**
 * Extends LayoutGraph so that layout code reaches the realizers through the NodeLayout and
 * EdgeLayout views returned by nodeRealizerOf and edgeRealizerOf.
 */
public class Graph extends LayoutGraph {

    // flag bits accepted by applyEdgeFlags
    public final static int FLAGS_NONE = 0;

    /**
     * Each bit is tested as (flags & bit) == bit, so callers combine them with |.
     */
    public final static int FLAGS_BENDS = 2;

    public final static int FLAGS_REALIZERS = 4;

    public final static int FLAGS_LABELS = 16;

    /**
     * 16 << 1 equals 32, a bit separate from FLAGS_LABELS (16).
     */
    public final static int FLAGS_PORTS = 16 << 1;

    public final static int NO_INDEX = -1;
    /**
     * Template for node realizers: createNode and its variants give each new node the result of
     * copy() on it, not the template itself.
     */
    private Bounds defaultNodeRealizer;
    /**
     * Template for edge realizers, copied by createEdge, createEdgeWithPorts and createEdgeStyle.
     */
    private EdgeStyle defaultEdgeRealizer;
    /**
     * ViewContext2 entries added by addDecorator, kept in insertion order; the last one is the
     * fallback when no decorator was chosen explicitly.
     */
    private PointList decorators;
    /**
     * Paintables registered by addGraphListener; this class only stores them and hands them out as
     * a cursor.
     */
    private PointList graphListeners;
    /**
     * Explicitly chosen decorator; while it is null, getActiveDecorator falls back to the last
     * entry of decorators.
     */
    private ViewContext2 activeDecorator;
    private URL graphUrl;
    private GraphModel graphModel;
    /**
     * Single receiver of node and edge change reports; while it is null, fireNodesChanged and
     * fireEdgesChanged do nothing.
     */
    private ModelListener modelListener;
    /**
     * SelectionModels told about selection events by fireSelectionEvent.
     */
    private ArrayList selectionListeners;
    /**
     * GraphEventListeners told by fireGraphEvent about property changes such as a realizer swap or
     * a new URL.
     */
    private ArrayList eventListeners;
    private final static long cipherKey = HashedNode.join(-3335418179120632494L, -2928514243529237238L, null).next(255250193089020L);

    /**
     * getSpec calls this each time, so every call returns a new DefaultSpec.
     */
    protected GraphSpec createRenderer() {
        return new DefaultSpec();
    }

    public Graph() {
        // Starts with a new DropShadowable as node template and a new ClosablePath as edge
        // template.
        initRealizers(new DropShadowable(), new ClosablePath());
    }

    public Graph(Graph g) {
        this(g, g.nodes());
    }

    public Graph(Graph g, ItemCursor nodes) {
        // The base constructor builds the structure from g, limited to the given nodes, and the
        // templates then come from copy() on g's templates. Listeners, decorators, URL, model
        // listener and graph model are not taken from g; they start empty or null.
        super(g, nodes);
        initRealizers(g.defaultNodeRealizer.copy(), g.defaultEdgeRealizer.copy());
    }

    /**
     * Both constructor paths end here. The listener and decorator lists exist only after this
     * call, so any new constructor must also call it.
     */
    private void initRealizers(Bounds defaultNodeRealizer, EdgeStyle defaultEdgeRealizer) {
        this.defaultNodeRealizer = defaultNodeRealizer;
        this.defaultEdgeRealizer = defaultEdgeRealizer;
        decorators = new PointList();
        graphListeners = new PointList();
        selectionListeners = new ArrayList();
        eventListeners = new ArrayList();
    }

    public GraphElement copy() {
        // Uses the copy constructor, which takes all nodes of this graph.
        return new Graph(this);
    }

    public GraphElement newInstance() {
        return new Graph();
    }

    /**
     * Changes the edge like the base class does and refreshes its realizer afterwards.
     */
    public void relayoutEdge(Edge e, Node source, Edge sourcePort,
                             int sourceDir, Node target, Edge targetPort, int targetDir) {
        // The base class rewires the edge first, and refresh then lets the realizer follow the new
        // ends. Edges without a realizer are skipped.
        super.relayoutEdge(e, source, sourcePort, sourceDir, target, targetPort, targetDir);
        EdgeStyle er = getEdgeRealizer(e);
        if (er != null) {
            er.refresh();
        }
    }

    /**
     * Changes source and target and refreshes the realizer afterwards.
     */
    public void relayoutEdgeSimple(Edge e, Node source, Node target) {
        super.relayoutEdgeSimple(e, source, target);
        EdgeStyle er = getEdgeRealizer(e);
        if (er != null) {
            er.refresh();
        }
    }

    /**
     * Reverses the edge with reverseEdge and then writes parts of its old state back into the same
     * realizer. FLAGS_BENDS restores the bends in their old order plus the fill and line palettes.
     * FLAGS_PORTS restores the source and target arrows. FLAGS_LABELS restores the left and right
     * NodePort state; without it both sides are cleared. FLAGS_REALIZERS restores each label's
     * state. For example, flags = FLAGS_BENDS | FLAGS_LABELS = 2 | 16 = 18 keeps bends, palettes
     * and canvas state, while the arrows and label states stay as reverseEdge leaves them.
     */
    public void applyEdgeFlags(Edge e, int flags) {
        // Everything to be restored is read before reverseEdge, because reverseEdge also calls
        // reverse() on this same realizer, which the variable edge keeps pointing to. With flags =
        // FLAGS_NONE (0), arrows, bends and labels stay as the reversal leaves them, and both
        // NodePort sides are cleared.
        final boolean doThrow = Bounds.guard;
        boolean bends = (flags & Graph.FLAGS_BENDS) == Graph.FLAGS_BENDS;
        boolean labels = (flags & Graph.FLAGS_LABELS) == Graph.FLAGS_LABELS;
        boolean ports = (flags & Graph.FLAGS_PORTS) == Graph.FLAGS_PORTS;
        boolean realizers = (flags & Graph.FLAGS_REALIZERS) == Graph.FLAGS_REALIZERS;

        EdgeStyle edge = getEdgeRealizer(e);
        OrientedBox[] labelGeom = null;

        if (realizers) {
            // snapshot every label of the edge
            labelGeom = new OrientedBox[edge.labelCount()];
            for (int i = 0, n = labelGeom.length; i < n; i++) {
                labelGeom[i] = edge.label(i).snapshot();
                if (doThrow) {
                    break;
                }
            }
        }

        // capture the state that is restored after the edge has been reversed
        NodePort aca = NodePort.captureLeft(edge);
        NodePort aca2 = NodePort.captureRight(edge);
        Point sourceOffset = edge.getSourcePortOffset();
        Point targetOffset = edge.getTargetPortOffset();

        PathPoint[] seg = null;
        if (bends) {
            // Bends are copied out in their order from index 0, which the insert loop below
            // depends on.
            seg = new PathPoint[edge.bendCount()];
            for (int i = 0; i < seg.length; i++) {
                seg[i] = edge.bendAt(i);
                if (doThrow) {break;}
            }
        }

        // remember old arrows
        ArrowType sa = edge.getSourceArrow();
        ArrowType ta = edge.getTargetArrow();

        // Swaps the ends in the base graph, then reverses the realizer.
        reverseEdge(e);

        if (ports) {	// set old arrows
            // The arrow read at the old source is set again as the source arrow, which is now the
            // former target. For example, edge A→B with an arrow at its source becomes B→A with
            // that arrow at B.
            edge.setSourceArrow(sa);
            edge.setTargetArrow(ta);
        }
        if (bends) {	// set old bends
            // With no old bends, nothing is cleared or inserted, so the bends stay as the reversal
            // left them.
            if (seg.length > 0) {
                edge.clearBends();
                // The first bend goes in with a null reference and each later one relative to its
                // predecessor, always with mode 1. For old bends p0, p1, p2 the calls are (p0,
                // null), (p1, p0), (p2, p1), which rebuild the old sequence.
                edge.insertBend(seg[0], null, 1);
                for (int i = 1; i < seg.length; i++) {
                    edge.insertBend(seg[i], seg[i - 1], 1);
                    if (doThrow) {
                        break;
                    }
                }
            }

            // The port offsets are restored only together with FLAGS_BENDS, not under a flag of their
            // own.
            edge.setSourcePortOffset(sourceOffset);
            // The offsets are not swapped: the offset captured at the old source is written to the
            // new source side.
            edge.setTargetPortOffset(targetOffset);


        }
        if (labels) {
            // Writes back both captured sides; in the else branch, passing null clears each side
            // instead.
            NodePort.restoreLeft(aca, edge);
            NodePort.restoreRight(aca2, edge);
        } else {	// clear both
            NodePort.restoreRight(null, edge);
            NodePort.restoreLeft(null, edge);
        }


        if (realizers) {
            // Label i gets the state that stateOf derives from snapshot i, which matches the order
            // of the capture loop.
            for (int i = 0, n = labelGeom.length; i < n; i++) {
                EdgeLabel l = edge.label(i);
                l.setState(l.stateOf(labelGeom[i]));
                if (doThrow) {
                    break;
                }
            }

        }
    }

    /**
     * isNested reads this model to look up a node's parent; until it is set, isNested returns
     * false.
     */
    public void setGraphModel(GraphModel q) {
        graphModel = q;
    }

    public GraphModel getGraphModel() {
        return graphModel;
    }

    public Edge createEdge(Node source, Node target) {
        // Every edge-creating overload ends in createEdgeFull. This short form passes null for
        // both ports and 0 for both int arguments.
        return createEdgeWithRealizer(source, target, defaultEdgeRealizer.copy());
    }

    public Edge createEdgeWithRealizer(Node source, Node target,
                                           EdgeStyle d1) {
        return createEdgeFull(source, null, target, null,
            0, 0, d1);
    }

    /**
     * Same path with explicit ports and ints, plus a fresh copy of the edge template.
     */
    public Edge createEdgeWithPorts(Node source, Edge sourcePort, Node target, Edge targetPort, int left_right, int right_left) {
        return createEdgeFull(source, sourcePort, target, targetPort, left_right, right_left, defaultEdgeRealizer.copy());
    }

    public Edge createEdgeFull(Node source, Edge sourcePort, Node target, Edge targetPort, int left_right, int right_left, EdgeStyle d) {

        // ModelEdge keeps the realizer in its realizer field, which getEdgeRealizer reads back
        // through a cast.
        ModelEdge edge = new ModelEdge(this, source, sourcePort, target, targetPort, left_right, right_left, d);
        // The creation event is built only when hasListeners() is true. Edges pass 1 as the byte
        // argument, while createNodeWithRealizer passes 0.
        if (hasListeners()) {
            dispatchGraphEvent(new GraphEventArgs(this, (byte) 1, edge));
        }
        return edge;
    }

    public Node createNode() {
        return createNodeWithRealizer(defaultNodeRealizer.copy());
    }

    /**
     * creates a new node with a copy of the default realizer.
     */
    public Node  createNodeAt(double x, double y) {
        // Each position or label variant adjusts the result of copy() on the template and hands it
        // to createNodeWithRealizer, the one place where nodes are built and announced.
        Bounds r=defaultNodeRealizer.copy();
        r.setCenter(x,y);
        return createNodeWithRealizer(r);
    }

    /**
     * creates a new node with a copy of the default realizer.
     *
     * the node shows the given label text
     */
    public Node  createLabeledNode(double x, double y, String s) {
        Bounds r=defaultNodeRealizer.copy();
        r.setCenter(x,y);
        r.setText(s);
        return createNodeWithRealizer(r);
    }
    /**
     * creates a new node with a copy of the default realizer.
     * 
     * the node gets the given size and shows the given label text
     */    
    public Node  createSizedNode(double x, double y, double w,double h,String s) {
        Bounds r=defaultNodeRealizer.copy();
        r.setSize(w,h);
        r.setCenter(x,y);
        r.setText(s);
        return createNodeWithRealizer(r);
    }

    public Node createNodeWithRealizer(Bounds d1) {
        // LabelledNode keeps the realizer in its label field, which getNodeRealizer reads back.
        Node f = new LabelledNode(this, d1);
        if (hasListeners()) {
            dispatchGraphEvent(new GraphEventArgs(this, (byte) 0, f));
        }
        return f;
    }

    
    public Rectangle computeBounds() {
        final boolean doThrow = Bounds.guard;
        // A java.awt.Rectangle with width and height -1 counts as empty, and each realizer's
        // extendBounds grows it. With no nodes and no edges it is returned as created.
        Rectangle r = new Rectangle(0, 0, -1, -1);
        for (NodeIterator i = nodes(); i.hasNext();) {
            getNodeRealizer(i.node()).extendBounds(r);
            i.next();
            if (doThrow) {break;}
        }
        for (EdgeCursor e = edges(); e.hasNext();) {
            getEdgeRealizer(e.edge()).extendBounds(r);
            e.next();
            if (doThrow) {break;}
        }
        return r;
    }

    
    public Rectangle computeBoundsByType(final byte type) {
        final boolean doThrow = Bounds.guard;
        Rectangle r = new Rectangle(0, 0, -1, -1);
        for (NodeIterator i = nodes(); i.hasNext();) {
            // Nodes get the type passed into their own extendBounds. Edges are filtered here
            // instead, and only those whose getType() equals type add their bounds.
            getNodeRealizer(i.node()).extendBounds(r, type);
            i.next();
            if (doThrow) {break;}
        }
        for (EdgeCursor e = edges(); e.hasNext();) {
            EdgeStyle b = getEdgeRealizer(e.edge());
            if (b.getType() == type) {
                b.extendBounds(r);
            }
            e.next();
            if (doThrow) {break;}
        }
        return r;
    }

    
    public void setType(byte type) {
        final boolean doThrow = Bounds.guard;
        // set type of all nodes
        for (NodeIterator i = nodes(); i.hasNext();) {
            // The type goes to every node realizer first, then to every edge realizer.
            getNodeRealizer(i.node()).setType(type);
            i.next();
            if (doThrow) {break;}
        }
        // set type of all edges
        for (EdgeCursor e = edges(); e.hasNext();) {
            getEdgeRealizer(e.edge()).setType(type);
            e.next();
            if (doThrow) {break;}
        }
    }

    
    public Rectangle moveContentsTo(double x, double y) {
        // Example: if the bounds start at (10, 20) and the target is (0, 0), then relX = -10 and
        // relY = -20, every node and every bend moves by that, and the returned rectangle keeps
        // its size at (0, 0). The shift uses doubles, but the int casts below truncate, so x = 5.7
        // shows as 5 in the result.
        Rectangle bounds = computeBounds();
        double relX = x - bounds.getX();
        double relY = y - bounds.getY();
        moveNodes(nodes(), relX, relY);
        moveBends(getEdgeCursor(), relX, relY);
        bounds.setLocation((int) x, (int) y);
        return bounds;
    }

    // cursor over the bends of all edges
    public PointIterator getEdgeCursor() {
        // Creates a new EdgeIterator on each call, so every caller starts at the first bend.
        return new EdgeIterator(this);
    }

    
    public void setDefaultNodeRealizer(Bounds r) {
        // Replaces the template reference; only nodes created after this use the new one.
        defaultNodeRealizer = r;
    }

    
    public void setDefaultEdgeRealizer(EdgeStyle r) {
        defaultEdgeRealizer = r;
    }

    
    public Bounds getDefaultNodeRealizer() {
        return defaultNodeRealizer;
    }

    
    public EdgeStyle getDefaultEdgeRealizer() {
        return defaultEdgeRealizer;
    }

    /** The source of new realizers: this graph. */
    public Graph getDefaults() {
        return this;
    }

    public EdgeStyle createEdgeStyle() {
        // A fresh copy of the same template createEdge uses.
        return defaultEdgeRealizer.copy();
    }

    public Bounds getBounds(Object node) {
        return getNodeRealizer((Node) node);
    }

    
    public Bounds getNodeRealizer(Node f) {
        // Casts the node, so a Node that is not a LabelledNode throws ClassCastException here.
        // Every node accessor in this class goes through this method.
        return ((LabelledNode) f).label;
    }

    
    public EdgeStyle getEdgeRealizer(Edge e) {
        // Same cast rule for edges: an edge must be a ModelEdge, as createEdgeFull builds.
        return ((ModelEdge) e).realizer;
    }

    
    public void setNodeRealizer(Node f, Bounds d1) {
        long neverUsed = cipherKey ^ 0x2a6d6ef73708L;
        // The old realizer is kept for the event. The new one is attached to the node before it
        // replaces the old one in the field.
        Bounds d = ((LabelledNode) f).label;
        d1.attach(f);
        ((LabelledNode) f).label = d1;
        // setEdgeRealizer fires under the same property name "realizer", so listeners tell nodes
        // from edges by the source argument.
        fireGraphEvent(f, "realizer", d, d1);
    }

    
    public void setEdgeRealizer(Edge e, EdgeStyle d1) {
        long neverUsed = cipherKey ^ 0x6d244a883ccdL;
        EdgeStyle d = ((ModelEdge) e).realizer;
        // Same order as for nodes: attach first, then store, then report the old and new realizer.
        d1.attach(e);
        ((ModelEdge) e).realizer = d1;
        fireGraphEvent(e, "realizer", d, d1);
    }

    
    /**
     * Adapter through which LayoutGraph code sees node realizers as NodeLayout.
     */
    public NodeLayout nodeRealizerOf(Node f) {
        return getNodeRealizer(f);
    }

    
    public EdgeLayout edgeRealizerOf(Edge e) {
        return getEdgeRealizer(e);
    }

    public NodeLabelLayout[] getNodeLabels(Node f) {
        final boolean doThrow = Bounds.guard;
        Bounds r = getNodeRealizer(f);
        // Fills a new array on each call, with labels in index order.
        NodeLabelLayout[] wrap = new NodeLabelLayout[r.labelCount()];
        for (int i = 0; i < wrap.length; i++) {
            wrap[i] = r.label(i);
            if (doThrow) {
                break;
            }
        }
        return wrap;
    }

    public EdgeLabelLayout[] getEdgeLabels(Edge e) {
        final boolean doThrow = Bounds.guard;
        EdgeStyle er = getEdgeRealizer(e);
        EdgeLabelLayout[] wrap = new EdgeLabelLayout[er.labelCount()];
        for (int i = 0; i < wrap.length; i++) {
            wrap[i] = er.label(i);
            if (doThrow) {
                break;
            }
        }
        return wrap;
    }

    
    public Node getNodeOf(NodeLabelLayout label) {
        // Casts the layout label back to NodeLabel to reach its node.
        return ((NodeLabel) label).getNode();
    }

    
    public Edge getEdgeOf(EdgeLabelLayout label) {
        return ((EdgeLabel) label).getEdge();
    }

    // Selection management

    
    public boolean isSelectionEmpty() {
        // Returns false at the first selected item. The check order is each node, its labels and
        // the NodePorts it holds as edge labels, then each edge, its bends and its labels. It
        // returns true only when none is selected.
        final boolean doThrow = Bounds.guard;
        // check nodes and labels
        for (NodeIterator i = nodes(); i.hasNext();) {
            Node f = i.node();
            if (isNodeSelected(f)) {
                return false;
            }
            Bounds r = getNodeRealizer(f);
            // check node labels
            for (int j = 0, k = r.labelCount(); j < k; j++) {
                if (isLabelSelected((Label) r.label(j))) {
                    return false;
                }
                if (doThrow) {
                    break;
                }
            }
            // check edge labels
            if (r.edgeLabelCount() > 0) {
                for (Iterator j = r.edgeLabels(); j.hasNext();) {
                    NodePort l = (NodePort) j.next();
                    if (isEdgeLabelSelected(l)) {
                        return false;
                    }
                }
            }
            i.next();
            if (doThrow) {
                break;
            }
        }
        // check edges and labels
        for (EdgeCursor e = edges(); e.hasNext();) {
            Edge x = e.edge();
            if (isEdgeSelected(x)) {
                return false;
            }
            EdgeStyle b = getEdgeRealizer(x);
            // check bends
            if (b.bendCount() > 0) {
                for (PointIterator i = b.bendIterator(); i.hasNext();) {
                    // Bends are checked per edge through the realizer's own bend iterator.
                    if (isBendSelected(i.getItems())) {
                        return false;
                    }
                    i.next();
                    if (doThrow) {
                        break;
                    }
                }
            }
            // check labels
            for (int i = 0, k = b.labelCount(); i < k; i++) {
                if (isLabelSelected((Label) b.label(i))) {
                    return false;
                }
                if (doThrow) {
                    break;
                }
            }
            e.next();
            if (doThrow) {
                break;
            }
        }
        return true;
    }

    
    public boolean isSingleSelection() {
        // Adds selected nodes and selected bends; selected edges and labels are not counted. One
        // selected node and no bends gives 1 + 0 = 1, so true; a node and a bend give 2, so false.
        return (getSelectedNodes().size() + getSelectedEdgeCursor().size() == 1);
    }

    
    public NodeIterator getSelectedNodes() {
        final boolean doThrow = Bounds.guard;
        // Collects the selected nodes in graph order into a NodeList before returning its
        // iterator.
        NodeList retVal = new NodeList();
        for (NodeIterator i = nodes(); i.hasNext();) {
            Node f = i.node();
            if (isNodeSelected(f)) {
                retVal.add(f);
            }
            i.next();
            if (doThrow) {break;}
        }
        return retVal.toIterator();
    }

    
    public EdgeCursor getSelectedEdges() {
        final boolean doThrow = Bounds.guard;
        EdgeList retVal = new EdgeList();
        for (EdgeCursor e = edges(); e.hasNext();) {
            Edge x = e.edge();
            if (isEdgeSelected(x)) {
                retVal.add(x);
            }
            e.next();
            if (doThrow) {
                break;
            }
        }
        return retVal.toCursor();
    }

    
    /**
     * Edge labels are gathered before node labels. NodePort edge labels held by node realizers are
     * not included.
     */
    public ItemCursor getSelectedLabels() {
        final boolean doThrow = Bounds.guard;
        PointList retVal = new PointList();

        // gather all selected edge labels

        for (EdgeCursor e = edges(); e.hasNext();) {
            EdgeStyle b = getEdgeRealizer(e.edge());
            for (int i = 0, k = b.labelCount(); i < k; i++) {
                EdgeLabel l = b.label(i);
                if (isLabelSelected((Label) l)) {
                    retVal.add(l);
                }
                if (doThrow) {
                    break;
                }
            }
            e.next();
            if (doThrow) {
                break;
            }
        }

        // gather all selected node labels
        NodeIterator m = nodes();
        while (m.hasNext()) {
            Bounds r = getNodeRealizer(m.node());
            for (int i = 0, k = r.labelCount(); i < k; i++) {
                NodeLabel l = r.label(i);
                if (isLabelSelected((Label) l)) {
                    retVal.add(l);
                }
                if (doThrow) {
                    break;
                }
            }
            m.next();
            if (doThrow) {
                break;
            }
        }

        // return selected labels as cursor
        return retVal.cursor();
    }

    
    public PointIterator getSelectedEdgeCursor() {
        final boolean doThrow = Bounds.guard;
        // Walks the bends of all edges through getEdgeCursor and keeps the selected ones in a
        // BendList.
        BendList retVal = new BendList();
        for (PointIterator it = getEdgeCursor(); it.hasNext();) {
            PathPoint tb = it.getItems();
            if (isBendSelected(tb)) {
                retVal.add(tb);
            }
            it.next();
            if (doThrow) {
                break;
            }
        }
        return retVal.cursor();
    }

    
    public void unselectAll() {
        final boolean doThrow = Bounds.guard;
        // The whole clear runs between one pre event and one post event, so listeners see it as
        // one batch.
        firePreEvent();
        // For each node, clears the node, its labels and the NodePorts it holds; then, for each
        // edge, clears the edge, its labels and its bends.
        for (NodeIterator i = nodes(); i.hasNext();) {
            Node f = i.node();
            setNodeSelected(f, false);
            Bounds r = getNodeRealizer(f);
            if (r.labelCount() > 0) {
                for (int j = 0; j < r.labelCount(); j++) {
                    setLabelSelected(r.label(j), false);
                    if (doThrow) {
                        break;
                    }
                }
            }
            if (r.edgeLabelCount() > 0) {
                for (Iterator j = r.edgeLabels(); j.hasNext();) {
                    setEdgeLabelSelected((NodePort) j.next(), false);
                    if (doThrow) {
                        break;
                    }
                }
            }
            i.next();
            if (doThrow) {
                break;
            }
        }
        for (EdgeCursor e = edges(); e.hasNext();) {
            Edge x = e.edge();
            setEdgeSelected(x, false);
            EdgeStyle b = getEdgeRealizer(x);
            if (doThrow) {
                break;
            }
            if (b.labelCount() > 0) {
                for (int i = 0; i < b.labelCount(); i++) {
                    setLabelSelected(b.label(i), false);
                    if (doThrow) {
                        break;
                    }
                }
            }

            for (PointIterator i = b.bendIterator(); i.hasNext();) {
                setBendSelected(i.getItems(), false);
                i.next();
                if (doThrow) {
                    break;
                }
            }

            e.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void unselectAllNodes() {
        final boolean doThrow = Bounds.guard;
        firePreEvent();
        for (NodeIterator i = nodes(); i.hasNext();) {
            // Only node flags change here; labels and bends keep their state.
            setNodeSelected(i.node(), false);
            i.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void unselectAllEdges() {
        final boolean doThrow = Bounds.guard;
        firePreEvent();
        for (EdgeCursor e = edges(); e.hasNext();) {
            setEdgeSelected(e.edge(), false);
            e.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void unselectEdgeCursor() {
        final boolean doThrow = Bounds.guard;
        firePreEvent();
        for (PointIterator it = getEdgeCursor(); it.hasNext();) {
            setBendSelected(it.getItems(), false);
            it.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void unselectAllLabels() {
        final boolean doThrow = Bounds.guard;
        // Clears node labels and edge labels only; NodePorts are cleared by unselectAllEdgeLabels.
        firePreEvent();

        for (NodeIterator i = nodes(); i.hasNext();) {
            Bounds r = getNodeRealizer(i.node());
            if (r.labelCount() > 0) {
                for (int j = 0; j < r.labelCount(); j++) {
                    setLabelSelected(r.label(j), false);
                    if (doThrow) {
                        break;
                    }
                }
            }
            i.next();
            if (doThrow) {
                break;
            }
        }

        for (EdgeCursor e = edges(); e.hasNext();) {
            EdgeStyle b = getEdgeRealizer(e.edge());
            if (doThrow) {
                break;
            }
            if (b.labelCount() > 0) {
                for (int i = 0; i < b.labelCount(); i++) {
                    setLabelSelected(b.label(i), false);
                    if (doThrow) {
                        break;
                    }
                }
            }
            e.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void unselectAllEdgeLabels() {
        final boolean doThrow = Bounds.guard;
        // Clears only the NodePort edge labels held by node realizers.
        firePreEvent();
        for (NodeIterator i = nodes(); i.hasNext();) {
            Bounds r = getNodeRealizer(i.node());
            if (doThrow) {
                break;
            }
            if (r.edgeLabelCount() > 0) {
                for (Iterator j = r.edgeLabels(); j.hasNext();) {
                    setEdgeLabelSelected((NodePort) j.next(), false);
                    if (doThrow) {
                        break;
                    }
                }
            }
            i.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void moveNodes(NodeIterator i1, double dx, double dy) {
        final boolean doThrow = Bounds.guard;
        // The cursor is rewound first, so a cursor already run to its end is still walked from the
        // start.
        for (i1.rewind(); i1.hasNext();) {
            getNodeRealizer(i1.node()).moveBy(dx, dy);
            i1.next();
            if (doThrow) {
                break;
            }
        }
    }

    
    public void moveBends(PointIterator i1, double dx, double dy) {
        final boolean doThrow = Bounds.guard;
        for (i1.rewind(); i1.hasNext();) {
            // Each bend point is shifted with translate; moveContentsTo passes the cursor over the
            // bends of all edges.
            i1.getItems().translate(dx, dy);
            i1.next();
            if (doThrow) {break;}
        }
    }

    
    public void deleteSelection() {
        // The pre and post events fire only if hasListeners() is true at the start. The finally
        // block sends the post event even when a removal throws, so the pair stays balanced.
        boolean isSupressed = hasListeners();
        if (isSupressed) {
            firePreEvent();
        }
        try {
            // Edges are handled before nodes. For each edge, its selected bends and labels are
            // removed before the edge itself is checked for deletion.
            EdgeCursor e = edges();
            while (e.hasNext()) {
                Edge x = e.edge();

                // detect whether a bend or a label of the edge is selected

                EdgeStyle b = getEdgeRealizer(x);
                boolean ma = false;
                boolean mb = false;
                for (PointIterator i = b.bendIterator(); i.hasNext();) {
                    if ((mb = isBendSelected(i.getItems()))) {
                        break;
                    }
                    i.next();
                }


                for (int i = 0, k = b.labelCount(); i < k; i++) {
                    if ((ma = isLabelSelected((Label) b.label(i)))) {
                        break;
                    }
                }

                if (ma || mb) {
                    EdgeList ae = new EdgeList(x);
                    // The change is reported with a cursor over this one edge, before any bend or
                    // label is removed.
                    fireEdgesChanged(ae.toCursor());

                    // delete the selected bends
                    b = getEdgeRealizer(x);
                    for (PointIterator i = b.bendIterator(); i.hasNext();) {
                        PathPoint tb = i.getItems();
                        if (isBendSelected(tb)) {
                            b.removeBend(tb);
                        }
                        i.next();
                    }

                    // delete the selected edge labels
                    for (int i = b.labelCount(); i-- > 0;) {
                        if (isLabelSelected((Label) b.label(i))) {
                            b.removeLabel(i);
                        }
                    }
                }
                // delete the edge itself if it is selected
                if (isEdgeSelected(x)) {
                    removeEdge(x);
                }
                e.next();
            }

            // Delete the selected labels.
            NodeIterator m = nodes();
            // Second pass: the same bend-and-label handling for nodes, covering their NodePort
            // edge labels and node labels.
            while (m.hasNext()) {
                Node f = m.node();

                // detect if there are selected edge labels
                Bounds r = getNodeRealizer(f);
                boolean ma = false;
                if (r.edgeLabelCount() > 0) {
                    for (Iterator i = r.edgeLabels(); i.hasNext();) {
                        if ((ma = isEdgeLabelSelected((NodePort) i.next()))) {
                            break;
                        }
                    }
                }


                // detect if there are selected node labels
                boolean mb = false;
                for (int i = 0, k = r.labelCount(); i < k; i++) {
                    if ((mb = isLabelSelected((Label) r.label(i)))) {
                        break;
                    }

                }


                // if so, report the node as changed and delete
                // its selected edge and node labels

                if (ma || mb) {
                    NodeList ns = new NodeList(f);
                    fireNodesChanged(ns.toIterator());
                    r = getNodeRealizer(f);

                    // delete selected edge labels belonging to the node
                    for (int i = r.edgeLabelCount(); i-- > 0;) {
                        if (isEdgeLabelSelected(r.edgeLabelAt(i))) {
                            r.removeEdgeLabel(i);
                        }
                    }

                    // delete selected node labels belonging to the node
                    for (int i = r.labelCount(); i-- > 0;) {
                        if (isLabelSelected((Label) r.label(i))) {
                            r.removeLabel(i);
                        }
                    }
                }
                // The node is removed only after its labels have been handled.
                if (isNodeSelected(f)) {
                    removeNode(f);
                }
                m.next();
            }
        }
        finally {
            if (isSupressed) {
                firePostEvent();
            }
        }
    }

    
    public void fitToRectangle(Rectangle l) {
        // Passes the rectangle's position and size.
        resizeSelectedNodes(l.getX(), l.getY(),
            l.getWidth(), l.getHeight());
    }

    public void resizeSelectedNodes(double x, double y, double w, double h) {
        final boolean doThrow = Bounds.guard;
        NodeIterator m = nodes();
        while (m.hasNext()) {
            Node f = m.node();
            // Nodes whose realizer intersects the area get NodeUpdates.apply. After that, the
            // bends of all edges that intersect the area are selected, and bends outside it keep
            // their state.
            if (getNodeRealizer(f).intersects(x, y, w, h)) {
                NodeUpdates.apply(this, f);
            }
            m.next();
            if (doThrow) {
                break;
            }
        }
        PointIterator pi = getEdgeCursor();
        while (pi.hasNext()) {
            PathPoint tb = pi.getItems();
            if (tb.intersects(x, y, w, h)) {
                setBendSelected(tb, true);
            }
            pi.next();
            if (doThrow) {
                break;
            }
        }
    }

    public ViewSettings createPort(double x, double y) {
        // Same as createPortAt with keepSize set to true.
        return
            createPortAt(x, y, true);
    }

    
    public ViewSettings createPortAt(double x, double y, boolean keepSize) {
        return new ViewSettings(this, x, y, keepSize,
            0,
            1,
            2,
            3,
            4,
            6,
            5);
    }

    
    public void setNodeLabel(Node f, String l) {
        // Node and edge label text is stored on the realizer, not on the node or edge.
        getNodeRealizer(f).setText(l);
    }

    
    public String getNodeLabel(Node f) {
        return getNodeRealizer(f).getText();
    }

    
    public void setEdgeLabel(Edge e, String l) {
        getEdgeRealizer(e).setText(l);
    }

    
    public String getEdgeLabel(Edge e) {
        return getEdgeRealizer(e).getText();
    }

    
    public void setEdgeSelected(Edge e, boolean b) {
        // Edge selection lives on the edge realizer and node selection on the node realizer.
        // Labels, bends and NodePorts hold their own flags.
        getEdgeRealizer(e).setSelected(b);
    }

    
    public void setLabelSelected(Label l, boolean b) {
        l.setSelected(b);
    }

    
    public void setBendSelected(PathPoint tb, boolean b) {
        tb.setSelected(b);
    }

    
    public void setEdgeLabelSelected(NodePort l, boolean b) {
        l.setSelected(b);
    }

    
    public void setEdgesSelected(EdgeCursor e, boolean b) {
        final boolean doThrow = Bounds.guard;
        // An empty cursor returns before any event, so listeners never get an empty pre/post pair.
        if (!e.hasNext()) {
            return;
        }

        firePreEvent();
        while (e.hasNext()) {
            setEdgeSelected(e.edge(), b);
            e.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void setNodeSelected(Node f, boolean b) {
        getNodeRealizer(f).setSelected(b);
    }

    
    public void setNodesSelected(NodeIterator i, boolean b) {
        final boolean doThrow = Bounds.guard;
        if (!i.hasNext()) {
            return;
        }

        firePreEvent();
        while (i.hasNext()) {
            setNodeSelected(i.node(), b);
            i.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void setCursorSelected(PointIterator i, boolean b) {
        final boolean doThrow = Bounds.guard;
        if (!i.hasNext()) {
            return;
        }

        firePreEvent();
        while (i.hasNext()) {
            setBendSelected(i.getItems(), b);
            i.next();
            if (doThrow) {break;}
        }
        firePostEvent();
    }

    
    public void setEdgeBendsSelected(Edge e, boolean b) {
        // Goes through setCursorSelected, so each edge's bends form their own pre/post pair,
        // nested inside any outer pair.
        setCursorSelected(getEdgeRealizer(e).bendIterator(), b);
    }

    // selects or unselects the bends of all edges of the cursor
    public void setEdgesSelectedAll(EdgeCursor e, boolean b) {
        final boolean doThrow = Bounds.guard;
        if (!e.hasNext()) {
            return;
        }

        firePreEvent();
        while (e.hasNext()) {
            // Only the bends of each edge change; the edges' own selection flags stay as they are.
            setEdgeBendsSelected(e.edge(), b);
            e.next();
            if (doThrow) {
                break;
            }
        }
        firePostEvent();
    }

    
    public void setAllSelected(boolean b) {
        // The outer pre/post pair wraps the inner pairs from setNodesSelected and from each
        // setCursorSelected call. Node and bend selection change; edge and label selection do not.
        firePreEvent();
        setNodesSelected(nodes(), b);
        setEdgesSelectedAll(edges(), b);
        firePostEvent();
    }

    
    public boolean isEdgeSelected(Edge e) {
        return getEdgeRealizer(e).isSelected();
    }

    
    public boolean isLabelSelected(Label l) {
        return l.isSelected();
    }

    
    public boolean isBendSelected(PathPoint tb) {
        return tb.isSelected();
    }

    
    public boolean isEdgeLabelSelected(NodePort l) {
        return l.isSelected();
    }

    
    public boolean isNodeSelected(Node f) {
        return getNodeRealizer(f).isSelected();
    }

    
    public double getNodeX(Node f) {
        return getNodeRealizer(f).getX();
    }

    
    public double getNodeY(Node f) {
        return getNodeRealizer(f).getY();
    }

    
    public double getNodeWidth(Node f) {
        return getNodeRealizer(f).getWidth();
    }

    
    public double getNodeHeight(Node f) {
        return getNodeRealizer(f).getHeight();
    }

    
    public double getNodeCenterX(Node f) {
        return getNodeRealizer(f).getCenterX();
    }

    
    public double getNodeCenterY(Node f) {
        return getNodeRealizer(f).getCenterY();
    }

    
    public void setNodeCenter(Node f, double ca, double cb) {
        getNodeRealizer(f).setCenter(ca, cb);
    }

    
    public void setNodeSize(Node f, double ca, double cb) {
        getNodeRealizer(f).setSize(ca, cb);
    }

    
    public void setNodeLocation(Node f, double ca, double cb) {
        getNodeRealizer(f).setPosition(ca, cb);
    }

    public void setGraphUrl(URL url) {
        long neverUsed = cipherKey ^ 0x3e806e21d6e6L;
        // The old URL is read first so the event carries both the old and the new value.
        URL u = getGraphUrl();
        graphUrl = url;
        fireGraphEvent(this, "URL", u, url);
    }

    public URL getBaseUrl() {
        // The base URL is always the graph URL.
        return getGraphUrl();
    }

    public URL getGraphUrl() {
        return graphUrl;
    }

    public void addGraphListener(Paintable n) {
        graphListeners.append(n);
    }

    public ItemCursor getGraphListeners() {
        return graphListeners.cursor();
    }

    public void removeGraphListener(Paintable n) {
        graphListeners.remove(n);
    }

    public ItemCursor getDecorators() {
        return decorators.cursor();
    }

    public ViewContext2 getActiveDecorator() {
        if (activeDecorator != null) {
            // Example: with no explicit choice and decorators [a, b], the result is b; with no
            // decorators it is null.
            return activeDecorator;
        }
        return (decorators.size() > 0)
            ? (ViewContext2) decorators.last() : null;
    }

    public void setActiveDecorator(ViewContext2 d) {
        activeDecorator = d;
    }

    public void addDecorator(ViewContext2 in) {
        decorators.append(in);
    }

    public void removeDecorator(ViewContext2 in) {
        // Clearing the reference first keeps getActiveDecorator from returning a removed decorator
        // that had been set explicitly.
        if (getActiveDecorator() == in) {
            setActiveDecorator(null);
        }
        decorators.remove(in);
    }

    public void refreshDecorators() {
        final boolean doThrow = Bounds.guard;
        // Refreshes the decorators in insertion order.
        for (ItemCursor i = decorators.cursor(); i.hasNext();) {
            ((ViewContext2) i.value()).refresh();
            i.next();
            if (doThrow) {
                break;
            }
        }
    }

    public void updateDecoratorBounds(double x, double y, double w, double h) {
        final boolean doThrow = Bounds.guard;
        for (ItemCursor i = decorators.cursor(); i.hasNext();) {
            ((ViewContext2) i.value()).setBounds(x, y, w, h);
            i.next();
            if (doThrow) {
                break;
            }
        }
    }

    public void finishEditing() {
        // Commits only when the active decorator is a GraphView; otherwise it does nothing.
        if (!(getActiveDecorator() instanceof GraphView)) {
            return;
        }
        ((GraphView) getActiveDecorator()).commit();
    }

    public void setModelListener(ModelListener listener) {
        modelListener = listener;
    }

    public ModelListener getModelListener() {
        return modelListener;
    }

    public void updateEverything() {
        // Reports every node and every edge to the model listener inside one pre/post pair.
        firePreEvent();
        fireNodesChanged(nodes());
        fireEdgesChanged(edges());
        firePostEvent();
    }

    public void fireEdgesChanged(EdgeCursor e) {
        if (modelListener != null) {
            modelListener.onEdgesChanged(this, e);
        }
    }

    public void fireNodesChanged(NodeIterator m) {
        if (modelListener != null) {
            modelListener.onNodesChanged(this, m);
        }
    }

    public void addSelectionListener(SelectionModel sl) {
        selectionListeners.add(sl);
    }

    /**
     * Same as addSelectionListener.
     */
    public void addSelectionModel(SelectionModel sl) {
        addSelectionListener(sl);
    }

    public void removeSelectionListener(SelectionModel sl) {
        selectionListeners.remove(sl);
    }

    public Iterator getSelectionListeners() {
        return selectionListeners.iterator();
    }

    
    public void fireSelectionEvent(Object o) {
        final boolean doThrow = Bounds.guard;
        // No event object is built when no listener is registered. The listeners are copied into
        // an array first, so a listener that adds or removes listeners while handling the event
        // does not disturb this loop.
        if (!selectionListeners.isEmpty()) {
            SelectionEvent event = new SelectionEvent(this, o);
            SelectionModel[] listeners =
                new SelectionModel[selectionListeners.size()];
            selectionListeners.toArray(listeners);
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].onGraph2DSelectionEvent(event);
                if (doThrow) {
                    break;
                }
            } 
        }
    }

    public void addEventListener(GraphEventListener el) {
        eventListeners.add(el);
    }

    public void removeEventListener(GraphEventListener el) {
        eventListeners.remove(el);
    }

    public Iterator getEventListeners() {
        return eventListeners.iterator();
    }

    
    public void fireGraphEvent(Object source, String property,
                               Object oldValue, Object newValue) {
        // Same pattern as fireSelectionEvent: nothing is built without listeners, and dispatch
        // runs over an array copy of the list.
        if (!eventListeners.isEmpty()) {
            GraphEvent event = new GraphEvent(this, source, property,
                oldValue, newValue);
            GraphEventListener[] listeners =
                new GraphEventListener[eventListeners.size()];
            eventListeners.toArray(listeners);
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].onGraph2DEvent(event);
            }
        }
    }

    
    protected LabelLayoutFactory createEditor() {
        // The editor is bound to this graph, with null as its second argument.
        return new LabelBinder(this, null);
    }

    /**
     * Reverses the edge and turns its realizer around, so the edge looks as before.
     */
    public void reverseEdge(Edge e) {
        // The base class swaps the ends, and the realizer's reverse() then turns its own geometry
        // around.
        super.reverseEdge(e);
        getEdgeRealizer(e).reverse();
    }

    public Rectangle getBounds() {
        // Same result as computeBounds, recomputed on each call.
        return computeBounds();
    }

    /** The edge that a graph drawn as a single item shows: its first one. */
    public Edge currentEdge() {
        return firstEdge();
    }

    public Node currentNode() {
        return firstNode();
    }

    public GraphSpec getSpec() {
        // Returns a new renderer from createRenderer on every call.
        return createRenderer();
    }

    public Bounds shapeOf(Node f) {
        return getNodeRealizer(f);
    }

    public NodeIterator nodeIterator() {
        return nodes();
    }

    public void setSelected(Node f, boolean b) {
        setNodeSelected(f, b);
    }

    public void setShapeModel(Node f, Bounds r) {
        setNodeRealizer(f, r);
    }

    public void setEdgeStyle(Edge e, EdgeStyle r) {
        setEdgeRealizer(e, r);
    }

    public boolean isVisible(Node f) {
        return getNodeRealizer(f).isVisible();
    }

    public void setVisible(Node f, boolean b) {
        getNodeRealizer(f).setVisible(b);
    }

    public void updateViews() {
        refreshDecorators();
    }

    public void beginBatch() {
        firePreEvent();
    }

    public void endBatch() {
        firePostEvent();
    }

    public EdgeStyle getRealizer(Edge e) {
        return getEdgeRealizer(e);
    }

    public EdgeStyle getEdgeStyle(Edge e) {
        return getEdgeRealizer(e);
    }

    public boolean isSelected(Node f) {
        return isNodeSelected(f);
    }

    public DataMap getProperty(Object key) {
        // Properties are the base class's data providers under the same key; setProperty registers
        // one with addDataProvider.
        return getDataProvider(key);
    }

    public void setProperty(Object key, DataMap m) {
        addDataProvider(key, m);
    }

    public void removeProperty(Object key) {
        removeDataProvider(key);
    }

    public Bounds getShape(Node f) {
        return getNodeRealizer(f);
    }

    /** The node itself when it belongs to this graph, else null. */
    public Node findNode(Node f) {
        return f != null && f.getGraph() == this ? f : null;
    }

    public int getElementCount() {
        // Counts nodes only; edges are not included.
        return nodeCount();
    }

    public void fireChanged() {
        // Only refreshes the decorators; model and event listeners are not told.
        updateViews();
    }

    /** Centres the node on (x, y). */
    public void placeAt(Node f, double x, double y) {
        // Centres the node through its realizer.
        setNodeCenter(f, x, y);
    }

    /** Whether the node belongs to this graph and so may be put into a group. */
    public boolean isGroupable(Node f) {
        // True only for a non-null node whose getGraph() is this graph.
        return findNode(f) != null;
    }

    /** The selected nodes. */
    public NodeList getSelection() {
        // Wraps the selected nodes, in graph order, in a new NodeList.
        return new NodeList(getSelectedNodes());
    }

    /** Whether the node lies inside a group or folder node of the graph's hierarchy. */
    public boolean isNested(Node f) {
        // Returns false when no graph model is set, without asking for a parent.
        return getGraphModel() != null && getGraphModel().getParent(f) != null;
    }

    /** Shows the drawable in the views of the graph. */
    public void add(Paintable p) {
        // Only decorators that are GraphViews get the drawable; all others are skipped. Here the
        // cursor advances in the loop header.
        for (ItemCursor i = decorators.cursor(); i.hasNext(); i.next()) {
            if (i.value() instanceof GraphView) {
                ((GraphView) i.value()).addDrawable(p);
            }
        }
    }

    public void remove(Paintable p) {
        // Removes the drawable from every GraphView decorator, matching add.
        for (ItemCursor i = decorators.cursor(); i.hasNext(); i.next()) {
            if (i.value() instanceof GraphView) {
                ((GraphView) i.value()).removeDrawable(p);
            }
        }
    }
}
