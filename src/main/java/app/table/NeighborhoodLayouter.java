/*
 * Gathers the neighbourhood of the layouter's nodes: for each direction chosen by the
 * neighbourhood type it asks NeighborhoodFinder for groups of nodes up to depth + 1, pools their
 * nodes, and gathers edges according to the edge policy. applyLayout then either hands nodes and
 * edges to the inherited helper or, when selectedOnly is set and the graph has a model, adds each
 * node's model ancestors and runs a LayoutExecutor into the target graph. The node and edge sets
 * are shared across the direction passes, so later passes see nodes added by earlier ones.
 */
package app.table;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.algo.NeighborhoodFinder;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.collections.Defaults;
import app.collections.GraphSpec;
import app.collections.LayoutExecutor;
import app.collections.ListUtil;
import app.graph.view.GraphModel;

public class NeighborhoodLayouter extends AbstractLayouter {
    /**
     * Types are read as bit flags in applyLayout: bit 1 successors, bit 2 predecessors, bit 4
     * custom; NEIGHBORHOOD_ALL (3) sets both of the first two, so it runs the successor and
     * predecessor passes separately.
     */
    public static final byte NEIGHBORHOOD_SUCCESSORS = 1;
    public static final byte NEIGHBORHOOD_PREDECESSORS = 2;
    public static final byte NEIGHBORHOOD_ALL = 3;
    public static final byte NEIGHBORHOOD_CUSTOM = 4;
    /**
     * In collectNeighborhood, DIRECTED adds every graph edge with both ends among the collected
     * nodes, BOTH adds edges between consecutive neighbour groups, and UNDIRECTED adds no edges.
     */
    public static final byte EDGE_POLICY_UNDIRECTED = 0x00;
    public static final byte EDGE_POLICY_DIRECTED = 0x01;
    public static final byte EDGE_POLICY_BOTH = 0x02;
    public static final int FOCUSED_FOLDER_IGNORE = 0x00;
    public static final int FOCUSED_FOLDER_INCLUDE = 0x01;
    /**
     * Kept at 0 or more; the finder is asked for depth + 1, so the default 1 requests 2.
     */
    private int depth = 1;
    private byte neighborhoodType = NEIGHBORHOOD_ALL;
    private byte edgePolicy = EDGE_POLICY_BOTH;
    private boolean selectedOnly;
    private int focusedFolderPolicy = FOCUSED_FOLDER_IGNORE;

    public NeighborhoodLayouter(final Graph graph) {
        this(graph, graph.getSpec());
    }

    /**
     * Defaults the target to the spec's default graph, which must be a Graph for the cast to
     * succeed.
     */
    public NeighborhoodLayouter(final Graph graph, final GraphSpec spec) {
        this(graph, spec, (Graph) spec.getDefaultGraph());
    }

    public NeighborhoodLayouter(final Graph graph,
                                final GraphSpec spec,
                                final Graph targetGraph) {
        super(graph, spec, targetGraph);
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int depth) {
        this.depth = Math.max(0, depth);
    }

    public byte getNeighborhoodType() {
        return this.neighborhoodType;
    }

    /**
     * Any value other than the four type constants throws IllegalArgumentException and leaves the
     * current type unchanged.
     */
    public void setNeighborhoodType(final byte neighborhoodType) {
        switch (neighborhoodType) {
            case NEIGHBORHOOD_SUCCESSORS:
            case NEIGHBORHOOD_PREDECESSORS:
            case NEIGHBORHOOD_ALL:
            case NEIGHBORHOOD_CUSTOM:
                break;
            default:
                throw new IllegalArgumentException("Unsupported neighborhood type: " + neighborhoodType);
        }
        this.neighborhoodType = neighborhoodType;
    }

    public byte getEdgePolicy() {
        return this.edgePolicy;
    }

    public void setEdgePolicy(final byte edgePolicy) {
        switch (edgePolicy) {
            case EDGE_POLICY_UNDIRECTED:
            case EDGE_POLICY_DIRECTED:
            case EDGE_POLICY_BOTH:
                break;
            default:
                throw new IllegalArgumentException("Unsupported edge policy: " + edgePolicy);
        }
        this.edgePolicy = edgePolicy;
    }

    public boolean isSelectedOnly() {
        return this.selectedOnly;
    }

    public void setSelectedOnly(final boolean selectedOnly) {
        this.selectedOnly = selectedOnly;
    }

    public int getFocusedFolderPolicy() {
        return this.focusedFolderPolicy;
    }

    public void setFocusedFolderPolicy(final int focusedFolderPolicy) {
        switch (focusedFolderPolicy) {
            case FOCUSED_FOLDER_IGNORE:
            case FOCUSED_FOLDER_INCLUDE:
                break;
            default:
                throw new IllegalArgumentException("Unsupported focused folder policy: " + focusedFolderPolicy);
        }
        this.focusedFolderPolicy = focusedFolderPolicy;
    }

    protected void applyLayout() {
        // With no nodes nothing is collected or laid out.
        if (!nodes.isEmpty()) {
            final Graph graph = getGraph();
            final GraphModel model = graph.getGraphModel();

            // Every pass starts from this same frontier built from the current nodes.
            final NodeList frontier = new NodeList(nodes.iterator());
            // The ancestor pass below needs the model, so without one the plain branch runs even
            // when selectedOnly is set.
            if (isSelectedOnly() && model != null) {
                final Graph targetGraph = getTargetGraph();
                final GraphModel targetLayouter = targetGraph.getGraphModel();

                if (targetLayouter == null) {
                    new GraphModel(targetGraph);
                }

                // Insertion-ordered sets keep discovery order for the lists handed to the
                // executor; edgesToLayout receives the nodes of each neighbour group and
                // selectedEdges the edges.
                final Set edgesToLayout = new LinkedHashSet();
                final LinkedHashSet selectedEdges = new LinkedHashSet();
                if ((neighborhoodType & NEIGHBORHOOD_SUCCESSORS) == NEIGHBORHOOD_SUCCESSORS) {
                    collectNeighborhood(NEIGHBORHOOD_SUCCESSORS, graph, frontier, edgesToLayout, selectedEdges);
                }
                if ((neighborhoodType & NEIGHBORHOOD_PREDECESSORS) == NEIGHBORHOOD_PREDECESSORS) {
                    collectNeighborhood(NEIGHBORHOOD_PREDECESSORS, graph, frontier, edgesToLayout, selectedEdges);
                }
                // The custom type runs one pass with direction NEIGHBORHOOD_ALL, which falls to
                // the default cases of findNeighborGroups (flag false) and edgesOfNode (all
                // edges).
                if ((neighborhoodType & NEIGHBORHOOD_CUSTOM) == NEIGHBORHOOD_CUSTOM) {
                    collectNeighborhood(NEIGHBORHOOD_ALL, graph, frontier, edgesToLayout, selectedEdges);
                }
                // follow the model's parent chain from every collected node until it reaches a known node or null
                final LinkedHashSet waypoints = new LinkedHashSet();
                // Seeding with null makes add return false at the root, ending the climb. For node
                // n with parent p whose parent is null, the loop adds p, fails on null, and after
                // null is removed p joins the node set.
                waypoints.add(null);
                for (Iterator it = edgesToLayout.iterator(); it.hasNext(); ) {
                    Node currentNode = (Node) it.next();
                    currentNode = model.getParent(currentNode);
                    while (waypoints.add(currentNode)) {
                        currentNode = model.getParent(currentNode);
                    }
                }
                waypoints.remove(null);
                edgesToLayout.addAll(waypoints);
                new LayoutExecutor(new BendFactory(this)).execute(
                        graph,
                        ListUtil.toList(edgesToLayout),
                        ListUtil.toCollection(selectedEdges),
                        targetGraph);
            } else {
                final HashSet edgesToLayout = new HashSet();
                final HashSet selectedEdges = new HashSet();
                if ((neighborhoodType & NEIGHBORHOOD_SUCCESSORS) == NEIGHBORHOOD_SUCCESSORS) {
                    collectNeighborhood(NEIGHBORHOOD_SUCCESSORS, graph, frontier, edgesToLayout, selectedEdges);
                }
                if ((neighborhoodType & NEIGHBORHOOD_PREDECESSORS) == NEIGHBORHOOD_PREDECESSORS) {
                    collectNeighborhood(NEIGHBORHOOD_PREDECESSORS, graph, frontier, edgesToLayout, selectedEdges);
                }
                if ((neighborhoodType & NEIGHBORHOOD_CUSTOM) == NEIGHBORHOOD_CUSTOM) {
                    collectNeighborhood(NEIGHBORHOOD_ALL, graph, frontier, edgesToLayout, selectedEdges);
                }

                // Here the unordered sets go straight to the inherited helper and no ancestors are
                // added.
                helper.apply(edgesToLayout, selectedEdges);
            }
        }
    }

    protected Bounds createBends(final Node original, final Node copy) {
        return BendFactory.prepareEdge(original, copy);
    }

    /**
     * Pools every node of every returned group into collectedEdges, then adds edges by policy; the
     * DIRECTED scan tests against the pooled set, which includes nodes from earlier passes, so the
     * predecessor pass can pick up edges between successor and predecessor nodes.
     */
    private void collectNeighborhood(final byte direction, final Graph graph, final NodeList edgesAdjacentTo, final Collection collectedEdges, final Collection selectedEdgeCandidates) {
        final NodeList[] neighborhoods = findNeighborGroups(direction, graph, edgesAdjacentTo);
        for (int i = 0; i < neighborhoods.length; i++) {
            collectedEdges.addAll(neighborhoods[i]);
        }
        switch (getEdgePolicy()) {
            case EDGE_POLICY_DIRECTED:
                collectSelectedEdges(graph, collectedEdges, selectedEdgeCandidates);
                break;
            case EDGE_POLICY_BOTH:
                collectGroupEdges(neighborhoods, direction, selectedEdgeCandidates);
                break;
        }
    }

    /**
     * Successors, predecessors and the rest call the finder with byte 1, true and false
     * respectively, each with depth + 1.
     */
    private NodeList[] findNeighborGroups(final byte direction, final Graph graph, final NodeList edgesAdjacentTo) {
        switch (direction) {
            case NEIGHBORHOOD_SUCCESSORS:
                return NeighborhoodFinder.find(graph, edgesAdjacentTo, (byte) 1, Defaults.get(), getDepth() + 1);
            case NEIGHBORHOOD_PREDECESSORS:
                return NeighborhoodFinder.find(graph, edgesAdjacentTo, true, Defaults.get(), getDepth() + 1);
            default:
                return NeighborhoodFinder.find(graph, edgesAdjacentTo, false, Defaults.get(), getDepth() + 1);
        }
    }

    /**
     * Scans every edge of the graph, not just those near the nodes, so its cost grows with the
     * whole graph; both callers pass hash-based sets, keeping each contains check quick.
     */
    private static void collectSelectedEdges(final Graph graph, final Collection nodes, final Collection edges) {
        final EdgeCursor selectedEdgeCursor = graph.edgeCursor();
        while (selectedEdgeCursor.valid()) {
            final Edge current = selectedEdgeCursor.current();
            if (nodes.contains(current.source()) && nodes.contains(current.target())) {
                edges.add(current);
            }
            selectedEdgeCursor.next();
        }
    }

    /**
     * Adds only edges joining a node to the group just before it in the array: collectedNodes
     * holds the previous group, empty for the first, so group 0 adds nothing and edges inside a
     * group or skipping a group are left out. With groups [a], [b, c] and a successor edge a to b,
     * b's in-edge from a is added.
     */
    private static void collectGroupEdges(final NodeList[] groups, final byte direction, final Collection collectedEdges) {
        final HashSet collectedNodes = new HashSet();
        for (int i = 0; i < groups.length; i++) {
            final NodeIterator group = groups[i].nodeIterator();
            while (group.valid()) {
                final Node currentNode = group.current();
                final EdgeCursor incoming = edgesOfNode(currentNode, direction);
                while (incoming.valid()) {
                    final Edge currentEdge = incoming.current();
                    if (collectedNodes.contains(currentEdge.opposite(currentNode))) {
                        collectedEdges.add(currentEdge);
                    }
                    incoming.next();
                }
                group.next();
            }
            collectedNodes.clear();
            collectedNodes.addAll(groups[i]);
        }
    }

    /**
     * Picks the edges that reach back to the previous group: in-edges for a successor pass,
     * out-edges for a predecessor pass, all edges otherwise.
     */
    private static EdgeCursor edgesOfNode(final Node n, final byte direction) {
        switch (direction) {
            case NEIGHBORHOOD_SUCCESSORS:
                return n.inEdges();
            case NEIGHBORHOOD_PREDECESSORS:
                return n.outEdges();
            default:
                return n.allEdges();
        }
    }

    private void applyNeighborhood(final byte neighborhoodDirection, final Graph graph, final Collection component, final Collection edgesToExclude, final Collection selectedEdges) {
        final GraphModel model = graph.getGraphModel();
        final int depth = getDepth();
        final boolean customOnly = getFocusedFolderPolicy() == FOCUSED_FOLDER_INCLUDE;
        switch (getEdgePolicy()) {
            case EDGE_POLICY_UNDIRECTED:
                EdgeSelectionHelper.collect(
                        model,
                        component,
                        neighborhoodDirection,
                        depth,
                        customOnly,
                        EdgeSelectionHelper.toSet(edgesToExclude));
                break;
            case EDGE_POLICY_DIRECTED:
                final int goodDepth = 0 < depth && depth < Integer.MAX_VALUE ? depth + 1 : depth;
                EdgeSelectionHelper.collect(
                        model,
                        component,
                        neighborhoodDirection,
                        goodDepth,
                        customOnly,
                        EdgeSelectionHelper.toSet(edgesToExclude, selectedEdges, goodDepth));
                break;
            case EDGE_POLICY_BOTH:
                EdgeSelectionHelper.collect(
                        model,
                        component,
                        neighborhoodDirection,
                        depth,
                        customOnly,
                        EdgeSelectionHelper.toSet(edgesToExclude, selectedEdges));
                break;
            default:
                break;
        }
    }

}
