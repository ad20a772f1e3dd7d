/*
 * Assigns an integer layer (rank) to the nodes of a layout graph so that each edge runs from a
 * smaller to a larger rank while limiting how crowded each layer gets. rank() picks one of two
 * strategies by preferLongest: rankLongest starts from a topological numbering, pulls nodes up
 * toward their predecessors and then pushes them down toward their successors, while
 * rankCompactPass repeats rankPass until the layer count stops shrinking. Both hide group nodes
 * through NodeMarks and add a temporary entry node that feeds every source, and both remove it
 * again afterwards. Each move is checked against a per-layer count of nodes plus crossing edges,
 * compared with the gap field. Ranks go into the caller's map, and the return value is the number
 * of layers.
 */
package layout.hierarchy.ordering;

import layout.algorithms.Graphs;
import app.algorithms.GraphOrder;
import app.algo.Partitioner;
import layout.algorithms.Reducer;
import layout.algorithms.Subgraphs;
import app.collections.Defaults;
import layout.collections.NodeMarks;
import app.collections.SortUtil;
import app.graph.DataMap;
import app.graph.MutableIntMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.ListCell;
import app.graph.NodeIterator;
import app.graph.NodeList;
import layout.hierarchy.EdgeKeys;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;
import app.graph.order.Layer;
import app.graph.order.LayoutContext;
import app.graph.order.Phase;
import layout.hierarchy.ordering.phase.RankingPhase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NodeRanker implements RankStrategy, Phase {
    /**
     * True makes rank() use rankLongest; false makes it use rankCompactPass.
     */
    private boolean preferLongest = true;
    /**
     * Per-layer threshold: a layer whose count of nodes plus crossing edges reaches this value can
     * stop a node from moving into it.
     */
    int gap = 5;
    /**
     * When set, rankLongest takes its starting ranks from SequenceStrategy instead of
     * assignRanksFrom.
     */
    boolean cancelled = false;

    public boolean getPreferLongest() { return preferLongest; }
    public void setPreferLongest(boolean val) { preferLongest = val; }

    public int getGap() { return gap; }
    public void setGap(int gap) { this.gap = gap; }

    /**
     * Hides group nodes, adds the entry node and gives every node a distinct starting rank. Each
     * node is then moved toward its predecessors here and toward its successors in balanceRanks.
     * Finally the entry node is removed, ranks are shifted to start at 0 and rankCompact closes
     * empty layers. Returns the resulting layer count.
     */
    private int rankLongest(LayoutGraph g, MutableIntMap ranks, EdgeList wrapper) {
        int _offset = 0;
        NodeMarks collapsedNodes = new NodeMarks(g);
        // The Grouping is stored in the graph's "groupingSupport" map under the graph itself;
        // hidden group nodes get no rank from this method and are restored at the end.
        Grouping edgeRouter = (Grouping) g.getDataMap("groupingSupport").get(g);
        NodeIterator nodes = g.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            if (edgeRouter.isGroupNode(node)) {
                collapsedNodes.hideNode(node);
            }
            nodes.next();
        }

        // connect an artificial entry node to every node without incoming edges
        Node entry = g.createNode();
        // The entry node already exists during this scan, so the tmp != entry test keeps it from
        // getting an edge to itself.
        nodes = g.nodes();
        while (nodes.ok()) {
            Node tmp = nodes.node();
            if (tmp != entry && tmp.inDegree() == 0) {
                g.createEdge(entry, tmp);
            }
            nodes.next();
        }

        if (!cancelled) {
            // Because every former source now has the entry node as predecessor, the entry node is
            // the only node without in-edges and receives rank 0; the others get 1, 2, … in
            // topological order.
            assignRanksFrom(g, ranks, entry);
            nodes = g.nodes();
            while (nodes.ok()) {
                nodes.node();
                nodes.next();
            }
            // Starting ranks run from 0 to nodeCount - 1, so nodeCount + 1 bounds every
            // layer_counts array; for example, 4 nodes including the entry get ranks 0..3 and
            // arrays of length 5.
            _offset = g.nodeCount() + 1;
        } else {
            SequenceStrategy sequencer = new SequenceStrategy();
            // The entry node's center is put at y = -Double.MAX_VALUE before SequenceStrategy
            // ranks the graph, and its return value becomes the layer bound.
            g.setCenter(entry, 0.0d, -Double.MAX_VALUE);
            _offset = sequencer.rank(g, ranks, wrapper);
        }

        MutableIntMap depthmap = Defaults.intMap(new int[g.nodeCount()]);
        nodes = g.nodes();
        while (nodes.ok()) {
            setMaxPredecessorRank(depthmap, nodes.node(), ranks);
            nodes.next();
        }

        MutableIntMap nodeSize = Defaults.intMap(new int[g.nodeCount()]);
        nodes = g.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            // Stores, per node, the size of the list Partitioner.successors returns for that
            // single node with no limit; LayerSizeComparator combines these sizes with ranks to
            // fix the processing order.
            nodeSize.setInt(node, Partitioner.successors(g, new NodeList(node), Integer.MAX_VALUE).size());
            nodes.next();
        }

        LayerSizeComparator nc = new LayerSizeComparator(this, ranks, nodeSize);
        NodeList sorted_nodes = new NodeList(g.nodeArray());
        sorted_nodes.sort(nc);

        DataMap edgeGroup = g.getDataMap(EdgeKeys.groupKey);
        DataMap edgeOrder = g.getDataMap(EdgeKeys.orderKey);

        while (!sorted_nodes.isEmpty()) {
            Node node = sorted_nodes.popNode();

            int rank = ranks.getInt(node);

            // Rebuilt for every popped node because earlier moves have changed ranks; each node
            // costs a full pass over nodes and edges.
            int[] layer_counts = new int[_offset];
            nodes = g.nodes();
            while (nodes.ok()) {
                Node next = nodes.node();
                int layer = ranks.getInt(next);
                layer_counts[layer]++;
                nodes.next();
            }

            // count the edges passing each layer, skipping edges of the entry node
            // and edges whose group key equals their order key
            EdgeCursor eclist = g.edges();
            while (eclist.ok()) {
                Edge edge_a = eclist.edge();
                Node src_a = edge_a.source();

                // Edges from the entry node are not counted. Edges are also skipped when both data
                // maps exist and the group and order values are equal, which includes both being
                // null. So such an edge with neither value is never counted, and equal non-null
                // pairs are counted once per group below.
                if (src_a == entry
                    || (edgeGroup != null
                         && edgeOrder != null
                         && (edgeGroup.get(edge_a) == edgeOrder.get(edge_a)
                              || (edgeGroup.get(edge_a) != null
                                   && edgeGroup.get(edge_a).equals(edgeOrder.get(edge_a)))))) {
                     eclist.next();
                     continue;
                 }

                // Only the layers strictly between the two endpoints count. Ranks 2 and 5 add one
                // to layers 3 and 4, and adjacent ranks add nothing. min/max makes the edge
                // direction irrelevant.
                int srclevel_a = Math.min(ranks.getInt(edge_a.source()), ranks.getInt(edge_a.target())) + 1;
                int tglevel_a = Math.max(ranks.getInt(edge_a.source()), ranks.getInt(edge_a.target())) - 1;
                for (int a = srclevel_a; a <= tglevel_a; a++) {
                    layer_counts[a]++;
                }
                eclist.next();
            }

            Map collapsedGroups = new HashMap();

            // Edges sharing an equal non-null group/order value count as one span per key, so a
            // bundle adds one per layer instead of one per edge.
            accumulateSpanBounds(g, ranks, collapsedGroups);
            for (Map.Entry entry2 : (Set<Map.Entry>) collapsedGroups.entrySet()) {
                int[] data = (int[]) entry2.getValue();
                int srclevel_a = data[0];
                int tglevel_a = data[1];
                for (int a = srclevel_a; a <= tglevel_a; a++) {
                    layer_counts[a]++;
                }
            }

            int gap = 0;
            gap = getGap();

            // The highest predecessor rank, or -1 without in-edges, so a source can move as far as
            // layer 0.
            int i_level_max = -1;
            for (Edge ed = node.firstInEdge(); ed != null; ed = ed.nextInEdge()) {
                int j_level = ranks.getInt(ed.source());
                if (j_level > i_level_max) {
                    i_level_max = j_level;
                }
            }

            // move the node up towards its predecessors unless a full layer holds a tightly bound node
            for (int j = rank - 1; j > i_level_max; j--) {
                // Because the first test already demands at least gap entries, the walk stops only
                // at a layer with at least gap entries while the node is tightly bound; any other
                // layer is taken and the walk continues. Example: rank 6, predecessors at most 2,
                // tries 5, 4 and 3. layer_counts is not updated during the walk.
                if (layer_counts[j] >= gap && (layer_counts[j] < gap || isTightlyBound(node, ranks, entry))) {
                    break;
                }
                ranks.setInt(node, j);
            }
        }
        // Reuses the same layer bound; nodes are pushed down toward successors under the mirrored
        // rule.
        balanceRanks(g, ranks, _offset, entry);
        _offset = 0;

        // Moves keep every node strictly below its predecessors, and every former source has the
        // entry node as predecessor. So in the assignRanksFrom path the real ranks are at least 1,
        // and subtracting 1 makes them start at 0.
        if (entry != null) {
            g.removeNode(entry);

            nodes = g.nodes();
            while (nodes.ok()) {
                Node n = nodes.node();
                ranks.setInt(n, ranks.getInt(n) - 1);
                nodes.next();
            }
        }
        nodes = g.nodes();

        while (nodes.ok()) {
            Node n = nodes.node();
            int layer = ranks.getInt(n);
            _offset = Math.max(_offset, layer);
            nodes.next();
        }

        // ranks is both input and output; the result replaces the maximum computed just above.
        _offset = rankCompact(g, ranks, ranks);
        // Restores hidden group nodes and edges; this method writes no rank for the group nodes.
        collapsedNodes.restoreAll();
        return _offset;
    }

    /**
     * Writes into the first map the largest of the node's own rank and the ranks of its out-edge
     * targets, all read from all_ranks. Example: own rank 2, targets at 4 and 3, giving 4.
     */
    private void setMaxPredecessorRank(MutableIntMap ranks, Node node, MutableIntMap all_ranks) {
        int rank = all_ranks.getInt(node);
        for (Edge p_edge = node.firstOutEdge(); p_edge != null; p_edge = p_edge.nextOutEdge()) {
            int p_rank = all_ranks.getInt(p_edge.target());
            if (p_rank > rank) rank = p_rank;
        }
        ranks.setInt(node, rank);
    }

    /**
     * True only for a node with exactly one in-edge whose source is the entry node, or whose
     * source has more than one out-edge target at a rank at least the node's. The node itself is
     * one of those targets, so one sibling at the same or a deeper rank is enough.
     */
    private boolean isTightlyBound(Node node, MutableIntMap ranks, Node entry) {
        if (node.inDegree() != 1) return false;
        Node predecessor = node.firstInEdge().source();
        if (predecessor == entry) return true;
        int node_rank = ranks.getInt(node);
        int num_above_me = 0;
        for (Edge edge = predecessor.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
            Node succ = edge.target();
            int rank = ranks.getInt(succ);

            if (rank >= node_rank) num_above_me++;
        }

        return num_above_me > 1;
    }

    /**
     * Mirror of isTightlyBound: exactly one out-edge whose target is the entry node, or whose
     * target has more than one in-edge source at a rank at most this node's, the node itself
     * included.
     */
    private boolean isTightlyBoundBack(Node node, MutableIntMap ranks, Node entry) {
        if (node.outDegree() != 1) return false;
        Edge out_edge = node.firstOutEdge();
        Node successor = out_edge.target();
        if (successor == entry) return true;
        int node_rank = ranks.getInt(node);
        int num_above_me = 0;
        for (Edge edge = successor.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
            Node pred = edge.source();
            int rank = ranks.getInt(pred);

            if (rank <= node_rank) num_above_me++;
        }

        return num_above_me > 1;
    }


    public void setCancelled(boolean val) { this.cancelled = val; }

    /**
     * Temporarily connects the graph with Partitioner.connect and weights edges by group size.
     * Reducer.reduce then picks edges under those costs, and every other current edge is hidden in
     * collapsedNodes until rankPass calls restoreEdges.
     */
    private void collectCollapsedNodes(LayoutGraph g, NodeMarks collapsedNodes) {

        DataMap edgeGroup = g.getDataMap(EdgeKeys.groupKey);
        // The edges connect adds are kept here so they can be removed once reduce has run.
        EdgeList new_nodes = Partitioner.connect(g);

        // count the nodes of each group
        Map nodeGroup = new HashMap();
        NodeIterator nodes = g.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            if (edgeGroup != null) {
                Object key = edgeGroup.get(node);
                if (key != null) {
                    Integer old = (Integer) nodeGroup.get(key);
                    if (old != null) nodeGroup.put(key, new Integer(old.intValue() + 1));
                    else nodeGroup.put(key, new Integer(1));
                }
            }
            nodes.next();
        }

        MutableIntMap edge_costs = Defaults.valueMap();

        nodes = g.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            if (edgeGroup != null) {
                Object key = edgeGroup.get(node);
                if (key != null) {
                    Integer range = (Integer) nodeGroup.get(key);
                    for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
                        Edge out_edge = ec.edge();
                        if (range != null) {
                            // An edge touching a node with a group value costs 1 divided by that
                            // group's node count; for 4 nodes sharing a key, that is 0.25. An edge
                            // between two grouped nodes is written from both ends, so the node
                            // visited later decides its cost.
                            edge_costs.setDouble(out_edge, 1.0/range.doubleValue());
                        } else {
                            edge_costs.setDouble(out_edge, 1.0);
                        }
                    }
                }
            }
            nodes.next();
        }
        EdgeList start_nodes = Reducer.reduce(g, edge_costs);
        while (!new_nodes.isEmpty()) {
            g.removeEdge(new_nodes.popEdge());
        }
        // drop edges that are no longer part of the graph
        for (EdgeCursor ec = start_nodes.edges(); ec.ok(); ec.next()) {
            if (ec.edge().graph() == null) {
                start_nodes.removeAt(ec);
            }
        }

        // All remaining edges minus the reduced selection are hidden, which leaves only the
        // selection visible.
        EdgeList all_start_nodes = new EdgeList(g.edges());
        all_start_nodes.removeAll(start_nodes);
        collapsedNodes.hideEdges(all_start_nodes);
    }

    /**
     * For each edge whose non-null order value equals its group value, widens the [first, last]
     * interior layer range stored under that value. Example: edges with ranks 1→4 and 2→6 under
     * one key give [2, 5]. The MAX/MIN starting values are replaced by the first edge of each key.
     */
    private void accumulateSpanBounds(GraphElement g, MutableIntMap ranks, Map collapsedGroups) {
        DataMap edgeGroup = g.getDataMap(EdgeKeys.groupKey);
        DataMap edgeOrder = g.getDataMap(EdgeKeys.orderKey);
        EdgeCursor ec = g.edges();
        while (ec.ok()) {
            Edge edge = ec.edge();
            if (edgeGroup != null
                 && edgeOrder != null
                 && edgeOrder.get(edge) != null
                 && edgeOrder.get(edge).equals(edgeGroup.get(edge))) {
                Object key = edgeOrder.get(edge);
                int[] _offset = (int[]) collapsedGroups.get(key);
                if (_offset == null) {
                    _offset = new int[2];
                    _offset[0] = Integer.MAX_VALUE;
                    _offset[1] = Integer.MIN_VALUE;
                    collapsedGroups.put(key, _offset);
                }
                _offset[0] = Math.min(_offset[0], ranks.getInt(edge.source())+1);
                _offset[0] = Math.min(_offset[0], ranks.getInt(edge.target())+1);
                _offset[1] = Math.max(_offset[1], ranks.getInt(edge.source())-1);
                _offset[1] = Math.max(_offset[1], ranks.getInt(edge.target())-1);
            }
            ec.next();
        }
    }

    /**
     * Writes subtree weights starting at the node Subgraphs.structure returns for the graph.
     */
    private static void rankGraph(GraphElement g, MutableIntMap ranks) {
        computeSubtreeWeight(Subgraphs.structure(g), ranks);
    }

    /**
     * Weight is 1 plus the weights of all out-edge targets, computed recursively. A leaf gets 1
     * and a parent of two leaves gets 3. A node reached along several paths is visited and counted
     * once per path.
     */
    private static int computeSubtreeWeight(Node node, MutableIntMap ranks) {
        int weight = 1;

        for (Edge p_edge = node.firstOutEdge(); p_edge != null; p_edge = p_edge.nextOutEdge()) {
            Node succ = p_edge.target();
            int p_size = computeSubtreeWeight(succ, ranks);
            weight += p_size;
        }

        ranks.setInt(node, weight);
        return weight;
    }

    /**
     * Copies the graph node for node and edge for edge into a new GraphElement, simplifies the
     * copy, then scores each copy node. The score starts at its out-degree and adds one per
     * distinct in-edge source whose mark differs from the node's index. A source that is also an
     * out-edge target has just been marked with that index and is not added. The in-edge pass only
     * runs when the node has out-edges.
     */
    private static void assignCompactLayers(GraphElement g, MutableIntMap ranks) {
        GraphElement tgraph = new GraphElement();

        MutableIntMap translation = g.createNodeMap();
        MutableIntMap reverse_translation = tgraph.createNodeMap();
        NodeIterator nodes = g.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            Node nnode = tgraph.createNode();
            translation.set(node, nnode);
            reverse_translation.set(node, nnode);
            nodes.next();
        }
        EdgeCursor ec = g.edges();
        while (ec.ok()) {
            Edge edge = ec.edge();
            Node n1 = (Node) translation.get(edge.source());
            Node n2 = (Node) translation.get(edge.target());
            tgraph.createEdge(n1, n2);
            ec.next();
        }

        Graphs.simplify(tgraph);

        MutableIntMap layers = tgraph.createNodeMap();
        for (nodes = tgraph.nodes(); nodes.ok(); nodes.next()) {
            layers.setInt(nodes.node(), -1);
        }

        for (nodes = tgraph.nodes(); nodes.ok(); nodes.next()) {
            Node n = nodes.node();
            int this_layer = n.index();
            int deg = n.outDegree();

            for (Edge p_edge = n.firstOutEdge(); p_edge != null; p_edge = p_edge.nextOutEdge()) {
                layers.setInt(p_edge.target(), n.index());
            }
            for (Edge p_edge = n.firstOutEdge(); p_edge != null; p_edge = p_edge.nextOutEdge()) {
                p_edge.target();

                for (Edge in_edge = n.firstInEdge(); in_edge != null; in_edge = in_edge.nextInEdge()) {
                    Node node = in_edge.source();
                    int layer = layers.getInt(node);
                    if (layer != this_layer) {
                        layers.setInt(node, this_layer);
                        deg++;
                    }
                }
            }
            ranks.setInt(reverse_translation.get(n), deg);
        }
    }

    /**
     * First marks nodes reachable forward from the node and its same-group siblings, counting
     * newly marked ones; the ignored nodes are then added to that set. Backward walks start from
     * every node in the set and enter only nodes outside it. Each start node adds one to the
     * count, and so does every node it reaches.
     */
    int countReachable(GraphElement g, Node node, boolean[] ignore_nodes) {
        int count = 0;

        boolean may_reach[] = new boolean[g.nodeCount()];
        for (NodeIterator nodes = collectCandidates(g, node, ignore_nodes).nodes(); nodes.ok(); nodes.next()) {
            count += markReachable(nodes.node(), may_reach);
        }
        for (NodeIterator nodes = g.nodes(); nodes.ok(); nodes.next()) {
            Node n = nodes.node();
            if (ignore_nodes[n.index()]) may_reach[n.index()] = true;
        }
        boolean new_ignore[] = new boolean[g.nodeCount()];
        for (int i = 0; i < may_reach.length; i++) {
            new_ignore[i] = ignore_nodes[i] || may_reach[i];
        }
        boolean really_reach[] = new boolean[g.nodeCount()];
        for (NodeIterator nodes = g.nodes(); nodes.ok(); nodes.next()) {
            Node n = nodes.node();
            if (may_reach[n.index()]) {
                count += markReachableExcluding(n, new_ignore, really_reach);
                for (int i = 0; i < really_reach.length; i++) new_ignore[i] = new_ignore[i] || really_reach[i];
            }
        }
        return count;
    }

    /**
     * Returns the node alone unless the group map exists and the node has exactly one in-edge. In
     * that case it adds the predecessor's other targets whose out-edge group value is the
     * identical object to that in-edge's, skipping ignored targets.
     */
    private NodeList collectCandidates(GraphElement g, Node node, boolean[] ignore_nodes) {
        NodeList candidates = new NodeList(node);
        DataMap edgeGroup = g.getDataMap(EdgeKeys.groupKey);
        if (edgeGroup != null && node.inDegree() == 1) {
            Edge in_edge = node.firstInEdge();
            Object gkey = edgeGroup.get(in_edge);
            Node succ = in_edge.source();
            for (Edge p_edge = succ.firstOutEdge(); p_edge != null; p_edge = p_edge.nextOutEdge()) {
                if (p_edge != in_edge && edgeGroup.get(p_edge) == gkey) {
                    if (!ignore_nodes[p_edge.target().index()]) {
                        candidates.add(p_edge.target());
                    }
                }
            }
        }
        return candidates;
    }

    /**
     * Depth-first forward walk through out-edges; returns how many nodes it newly marked, and
     * recursion depth grows with path length.
     */
    private int markReachable(Node node, boolean[] marked_nodes) {
        int count = 0;
        if (!marked_nodes[node.index()]) {
            count++;
            marked_nodes[node.index()] = true;
        }
        for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
            Node n = edge.target();
            if (!marked_nodes[n.index()]) {
                count += markReachable(n, marked_nodes);
            }
        }
        return count;
    }

    /**
     * Depth-first backward walk through in-edges that records into the third array and never
     * enters nodes flagged in the second. The start node is counted even if flagged in the second
     * array. Returns the number of newly recorded nodes.
     */
    private int markReachableExcluding(Node node, boolean[] marked_nodes, boolean excluded[]) {
        int count = 0;
        if (!excluded[node.index()]) {
            count++;
            excluded[node.index()] = true;
        }
        for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
            Node n = edge.source();
            if (!marked_nodes[n.index()] && !excluded[n.index()]) {
                count += markReachableExcluding(n, marked_nodes, excluded);
            }
        }
        return count;
    }

    /**
     * Topological numbering: nodes join the ready list when their remaining in-degree reaches 0,
     * and each round ranks the ready node with the lowest score next, as 0, 1, 2, …. Ties go to
     * the earlier list entry. Nodes whose in-degree never falls to 0 receive no rank here.
     */
    private void assignRanksFrom(GraphElement g, MutableIntMap ranks, Node entry) {
        int i = 0;
        int degree[] = new int[g.nodeCount()];
        NodeList degree0_nodes = new NodeList();
        boolean assigned[] = new boolean[g.nodeCount()];

        // fill queue with all nodes of degree 0
        for (NodeIterator nodes = g.nodes(); nodes.ok(); nodes.next()) {
            Node n = nodes.node();
            int deg = n.inDegree();
            degree[n.index()] = deg;
            if (deg == 0) {
                degree0_nodes.add(n);
            }
        }

        // repeatedly rank the queued node with the smallest reachable count
        while (!degree0_nodes.isEmpty()) {
            ListCell min_n = null;
            int min_reachable = Integer.MAX_VALUE;
            for (ListCell cell = degree0_nodes.firstCell(); cell != null; cell = cell.next()) {
                Node n = (Node) cell.value();
                int local_reachable = this.countReachable(g, n, assigned);
                // Lowers the score by the node count, favouring nodes that unassigned parts of the
                // graph can still reach.
                if (isReachableThroughOther(g, n, assigned, entry)) local_reachable -= g.nodeCount();
                if (local_reachable < min_reachable) {
                    min_reachable = local_reachable;
                    min_n = cell;
                }
            }
            Node n = (Node) min_n.value();
            degree0_nodes.removeCell(min_n);
            n.index();

            for (Edge edge = n.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                Node succ = edge.target();
                int succ_deg = --degree[succ.index()];
                if (succ_deg == 0) {
                    degree0_nodes.add(succ);
                }
            }
            assigned[n.index()] = true;
            ranks.setInt(n, i++);
        }
    }

    /**
     * Scans for edges that lead from an assigned node other than `other` to an unassigned target.
     * Returns true once a backward walk from such a target, kept off assigned nodes, reaches the
     * node. Each qualifying edge allocates a fresh marker array.
     */
    private boolean isReachableThroughOther(GraphElement g, Node node, boolean[] assigned, Node other) {
        EdgeCursor ec = g.edges();
        while (ec.ok()) {
            Edge edge = ec.edge();
            if (edge.source() != other && assigned[edge.source().index()] && !assigned[edge.target().index()]) {
                Node t = edge.target();
                boolean tmp_assigned[] = new boolean[g.nodeCount()];
                markReachableExcluding(t, assigned, tmp_assigned);
                if (tmp_assigned[node.index()]) {
                    return true;
                }
            }
            ec.next();
        }
        return false;
    }

    /**
     * Mirror of the upward pass: nodes in LayerComparator order move down one layer at a time
     * toward the layer just above their nearest successor. Layer counts are built exactly as in
     * rankLongest.
     */
    private void balanceRanks(GraphElement g, MutableIntMap ranks, int _offset, Node entry) {

        LayerComparator nc = new LayerComparator(this, ranks);
        NodeList sorted_nodes = new NodeList(g.nodeArray());
        sorted_nodes.sort(nc);

        DataMap edgeGroup = g.getDataMap(EdgeKeys.groupKey);
        DataMap edgeOrder = g.getDataMap(EdgeKeys.orderKey);

        while (!sorted_nodes.isEmpty()) {
            Node next = sorted_nodes.popNode();

            int rank = ranks.getInt(next);
            int layer_counts[] = new int[_offset];
            for (NodeIterator nodes = g.nodes(); nodes.ok(); nodes.next()) {
                Node n = nodes.node();
                int layer = ranks.getInt(n);
                layer_counts[layer]++;
            }

            int srclevel;
            int tglevel;
            for (EdgeCursor ec = g.edges(); ec.ok(); ) {
                Edge edge = ec.edge();
                Node n = edge.source();

                if (n == entry
                    || (edgeGroup != null
                         && edgeOrder != null
                         && (edgeGroup.get(edge) == edgeOrder.get(edge)
                              || (edgeGroup.get(edge) != null
                                   && edgeGroup.get(edge).equals(edgeOrder.get(edge)))))) {
                    ec.next();
                    continue;
                }

                srclevel = Math.min(ranks.getInt(edge.source()), ranks.getInt(edge.target())) + 1;
                tglevel = Math.max(ranks.getInt(edge.source()), ranks.getInt(edge.target())) - 1;
                for (int i = srclevel; i <= tglevel; i++) {
                    layer_counts[i]++;
                }
                ec.next();
            }

            Map collapsedGroups = new HashMap();
            accumulateSpanBounds(g, ranks, collapsedGroups);
            for (Map.Entry entry2 : (Set<Map.Entry>) collapsedGroups.entrySet()) {
                int data[] = (int[]) entry2.getValue();
                srclevel = data[0];
                tglevel = data[1];
                for (int i = srclevel; i <= tglevel; i++) {
                    layer_counts[i]++;
                }
            }

            int gap = 0;
            gap = getGap();

            int i_level_min = Integer.MAX_VALUE;
            for (Edge ed = next.firstOutEdge(); ed != null; ed = ed.nextOutEdge()) {
                int j_level = ranks.getInt(ed.target());
                if (j_level < i_level_min) {
                    i_level_min = j_level;
                }
            }
            // A node without out-edges has no lower bound and is left in place.
            if (i_level_min >= Integer.MAX_VALUE) continue;

            // move the node down towards its successors unless a full layer holds a tightly bound node
            for (int i = rank + 1; i < i_level_min; i++) {
                // Stops only at a layer with at least gap entries while the node is tightly bound
                // toward its single successor.
                if (layer_counts[i] >= gap && (layer_counts[i] < gap || isTightlyBoundBack(next, ranks, entry))) {
                    break;
                }
                ranks.setInt(next, i);
            }
        }
    }

    /**
     * Sorts nodes by rank and subtracts the accumulated size of skipped layers, so used ranks
     * become consecutive from 0. Example: ranks 2, 2, 5, 7 give fix 2, then 4, then 5, mapping to
     * 0, 0, 1, 2 and returning 3. An empty graph returns 0.
     */
    private int rankCompact(GraphElement g, MutableIntMap ranks, MutableIntMap target) {
        if (g.isEmpty()) return 0;

        Node[] nodes = g.nodeArray();
        SortUtil.sort(nodes, SortUtil.comparatorFor(ranks));

        int fix = ranks.getInt(nodes[0]);
        int old_layer = fix;
        int next_layer = -1;
        for (int i = 0; i < nodes.length; i++) {
            next_layer = ranks.getInt(nodes[i]);
            if (next_layer - old_layer > 1) {
                // gap wieder raus
                fix += next_layer - old_layer - 1;
            }
            old_layer = next_layer;
            target.setInt(nodes[i], (next_layer - fix));
        }
        return next_layer - fix + 1;
    }

    public int rank(LayoutGraph g, MutableIntMap ranks, EdgeList wrapper) {
        if (this.preferLongest)
            return rankLongest(g, ranks, wrapper);
        else
            return rankCompactPass(g, ranks, wrapper);
    }

    /**
     * The first pass builds starting ranks; each later pass reuses the previous ranks and runs
     * again while the layer count keeps falling. Example: counts 7, 5, 5 stop at 5.
     */
    private int rankCompactPass(LayoutGraph g, MutableIntMap ranks, EdgeList wrapper) {
        int _offset = rankPass(g, ranks, wrapper, false);
        int old_offset = rankPass(g, ranks, wrapper, true);
        while (_offset > old_offset) {
            _offset = old_offset;
            old_offset = rankPass(g, ranks, wrapper, true);
        }
        return old_offset;
    }

    /**
     * One ranking pass. It hides group nodes, adds the entry node and picks edges with
     * collectCollapsedNodes. Subtree weights over those edges set the edge order and the
     * processing order before hidden edges return. Starting ranks come from a fresh order or from
     * the previous pass, each node moves up toward its predecessors, and the entry node is removed
     * again. Returns the largest rank plus one.
     */
    public int rankPass(LayoutGraph g, MutableIntMap ranks, EdgeList wrapper, boolean compact_pass) {
        int _offset = 0;

        NodeMarks collapsedNodes = new NodeMarks(g);
        Grouping edgeRouter = (Grouping) g.getDataMap("groupingSupport").get(g);
        NodeIterator nodes = g.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            if (edgeRouter.isGroupNode(node)) {
                collapsedNodes.hideNode(node);
            }
            nodes.next();
        }

        // Marks the entry node's edges; the map is only written in this method.
        MutableIntMap edgeMap = Defaults.valueMap();

        // connect an artificial entry node to every node without incoming edges
        Node entry = g.createNode();
        nodes = g.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            if (node != entry && node.inDegree() == 0) {
                Edge edge = g.createEdge(entry, node);
                edgeMap.setBool(edge, true);
            }
            nodes.next();
        }

        // Must run before rankGraph so the weights and edge sorting see only the reduced edge set;
        // restoreEdges follows both.
        collectCollapsedNodes(g, collapsedNodes);

        MutableIntMap costs = Defaults.intMap(new int[g.nodeCount()]);
        rankGraph(g, costs);
        g.sortEdges(null, SortUtil.edgeComparatorFor(costs));

        collapsedNodes.restoreEdges();
        if (!compact_pass) {
            // Each node's rank is its position in the reversed GraphOrder.sortedNodes list, giving
            // distinct ranks 0..n-1 and a bound of n.
            NodeList sorted_nodes = GraphOrder.sortedNodes(g);
            sorted_nodes.reverse();
            nodes = sorted_nodes.nodes();
            while (nodes.ok()) {
                Node node = nodes.node();
                ranks.setInt(node, _offset++);
                nodes.next();
            }
        } else {
            // The entry node's rank becomes -1 and the loop adds 1 to every node, so the entry
            // sits at 0 and the previous 0-based ranks shift to start at 1. Example: ranks 0..4
            // become 1..5 with a bound of 6.
            ranks.setInt(entry, -1);
            _offset = 0;
            nodes = g.nodes();
            while (nodes.ok()) {
                ranks.setInt(nodes.node(), ranks.getInt(nodes.node())+1);
                _offset = Math.max(_offset, ranks.getInt(nodes.node()));
                nodes.next();
            }
            _offset++;
        }

        MutableIntMap depthmap = Defaults.intMap(new int[g.nodeCount()]);
        nodes = g.nodes();
        while (nodes.ok()) {
            setMaxPredecessorRank(depthmap, nodes.node(), ranks);
            nodes.next();
        }

        LayerSizeComparator nc = new LayerSizeComparator(this, ranks, costs);
        NodeList sorted_nodes = new NodeList(g.nodeArray());
        sorted_nodes.sort(nc);

        DataMap edgeGroup = g.getDataMap(EdgeKeys.groupKey);
        DataMap edgeOrder = g.getDataMap(EdgeKeys.orderKey);

        while (!sorted_nodes.isEmpty()) {
            Node next = sorted_nodes.popNode();

            int rank = ranks.getInt(next);
            int layer_counts[] = new int[_offset];
            for (NodeIterator nitr = g.nodes(); nitr.ok(); nitr.next()) {
                Node n = nitr.node();
                int layer = ranks.getInt(n);
                layer_counts[layer]++;
            }

            int srclevel;
            int tglevel;
            for (EdgeCursor ec = g.edges(); ec.ok(); ) {
                Edge edge = ec.edge();
                Node n = edge.source();

                if (n == entry
                    || (edgeGroup != null
                         && edgeOrder != null
                         && (edgeGroup.get(edge) == edgeOrder.get(edge)
                              || (edgeGroup.get(edge) != null
                                   && edgeGroup.get(edge).equals(edgeOrder.get(edge)))))) {
                    ec.next();
                    continue;
                }

                srclevel = Math.min(ranks.getInt(edge.source()), ranks.getInt(edge.target())) + 1;
                tglevel = Math.max(ranks.getInt(edge.source()), ranks.getInt(edge.target())) - 1;
                for (int i = srclevel; i <= tglevel; i++) {
                    layer_counts[i]++;
                }
                ec.next();
            }

            Map collapsedGroups = new HashMap();
            accumulateSpanBounds(g, ranks, collapsedGroups);
            for (Map.Entry entry2 : (Set<Map.Entry>) collapsedGroups.entrySet()) {
                int data[] = (int[]) entry2.getValue();
                srclevel = data[0];
                tglevel = data[1];
                for (int i = srclevel; i <= tglevel; i++) {
                    layer_counts[i]++;
                }
            }

            int gap = 0;
            gap = getGap();

            int i_level_max = -1;
            for (Edge ed = next.firstInEdge(); ed != null; ed = ed.nextInEdge()) {
                int j_level = ranks.getInt(ed.source());
                if (j_level > i_level_max) {
                    i_level_max = j_level;
                }
            }

            // move the node up towards its predecessors unless a full layer holds a tightly bound node
            for (int i = rank - 1; i > i_level_max; i--) {
                // Same stopping rule as in rankLongest: the walk stops only before a layer with at
                // least gap entries when the node is tightly bound.
                if (layer_counts[i] >= gap && (layer_counts[i] < gap || isTightlyBound(next, ranks, entry))) {
                    break;
                }
                ranks.setInt(next, i);
            }
        }
        _offset = 0;
        if (entry != null) {
            g.removeNode(entry);

            nodes = g.nodes();
            while (nodes.ok()) {
                Node n = nodes.node();
                ranks.setInt(n, ranks.getInt(n) - 1);
                nodes.next();
            }
        }
        // Restoring before the scan below means the group nodes' entries in ranks also count
        // toward the returned layer count.
        collapsedNodes.restoreAll();

        nodes = g.nodes();
        while (nodes.ok()) {
            Node n = nodes.node();
            int layer = ranks.getInt(n);
            _offset = Math.max(_offset, layer);
            nodes.next();
        }

        return ++_offset;
    }

    /**
     * Counts only the nodes whose rank equals the layer, not crossing edges, and reports whether
     * that count reaches the limit.
     */
    private boolean isLayerFull(GraphElement g, MutableIntMap ranks, int layer, int limit) {
        int count = 0;
        for (NodeIterator nodes = g.nodes(); nodes.ok(); nodes.next()) {
            if (ranks.getInt(nodes.node()) == layer) {
                count++;
            }
        }
        return count >= limit;
    }

    public void assignLayers(LayoutGraph g, Layer layers, LayoutContext context) {
        // Layer assignment is left to a RankingPhase built around this ranker; apply takes the
        // same route.
        new RankingPhase(this).assignLayers(g, layers, context);
    }

    public void apply(LayoutGraph g, Layer layers, LayoutContext context) {
        assignLayers(g, layers, context);
    }
}
