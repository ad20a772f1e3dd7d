/*
 * Assigns coordinates to nodes that are already split into layers. First each layer is laid out
 * left to right in list order, centred on the widest layer, and the layers are stacked top to
 * bottom. Then optimize repeats a top-down pass, which works from offsets to predecessors, and a
 * bottom-up pass, which works from offsets to successors; each pass merges crowded nodes into
 * groups and shifts the groups. Last, runIterations moves each node toward the mean x of all its
 * neighbours for a fixed number of rounds. Per-node state lives in arrays indexed by node.index(),
 * and paths with rankIndex give each node's layer and its position in that layer.
 */
package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.ItemCursor;
import app.graph.NodeList;
import app.graph.PointList;
import app.geom.Point;
import app.layout.LayoutGraph;
import app.collections.Log;

public class PolylineDrawer extends BaseNodePlacer {
    /**
     * Per-node mean horizontal offset to predecessors or successors, filled by computeLeftOffsets
     * or computeRightOffsets for the layer being adjusted.
     */
    double[] offsets;
    /**
     * Maps each node to the group that currently contains it; mergeSlope rewrites entries when
     * groups merge.
     */
    NodeGroup[] handles;
    /**
     * Position of each node within its layer, used to find the left and right neighbours in paths.
     */
    int[] rankIndex;
    int[] weights;
    /**
     * Each node's move from the previous updateWeights round, compared against the new move to
     * detect a change of direction.
     */
    double[] lastDeltas;
    int weightSum;
    int stepCount;
    double sensitivity;
    int maxRounds;
    int iterations;
    /**
     * paths[i] is layer i as an array, in the same left-to-right order as the input list.
     */
    Node[][] paths;
    /**
     * Groups of the layer currently being adjusted; rebuilt by buildSlopes for each layer.
     */
    PointList handleList;
    LayoutGraph slopes;
    static final boolean verbose = false;

    public PolylineDrawer() {
        // maxRounds limits the rounds in optimize, and iterations is the exact number of
        // updateWeights rounds.
        maxRounds = 5;
        iterations = 10;
    }

    /**
     * lists[i] must hold layer i in left-to-right order. rankIndex and paths are filled before
     * placeSegments, because gap lookups need them and optimize needs the initial positions.
     */
    protected void assignCoordinates(NodeList[] lists, DataMap data) {
        Log.trace(this, "Polyline Drawer");
        slopes = graph;
        paths = new Node[lists.length][];
        // These arrays are indexed by node.index(), so every index must be below
        // graph.nodeCount().
        rankIndex = new int[graph.nodeCount()];
        offsets = new double[graph.nodeCount()];
        handles = new NodeGroup[graph.nodeCount()];
        lastDeltas = new double[graph.nodeCount()];
        weights = new int[graph.nodeCount()];
        for (int i = 0; i < lists.length; i++) {
            PointList row = lists[i];
            Node[] nodes = new Node[row.size()];
            paths[i] = nodes;
            int pos = 0;
            ItemCursor it = row.cursor();
            while (it.hasNext()) {
                Node node = (Node) it.current();
                rankIndex[node.index()] = pos;
                nodes[pos] = node;
                it.advance();
                pos++;
            }
        }
        placeSegments();
        optimize();
        runIterations();
    }

    // Centers every layer horizontally and stacks the layers vertically.
    void placeSegments() {
        double[] rowWidths = new double[paths.length];
        double[] rowHeights = new double[paths.length];
        double maxWidth = 0.0;
        for (int i = 0; i < paths.length; i++) {
            double rowSum = 0.0;
            double rowMax = 0.0;
            Node[] nodes = paths[i];
            for (int j = 0; j < nodes.length; j++) {
                rowSum += graph.nodeInfo(nodes[j]).width();
                rowMax = Math.max(rowMax, graph.nodeInfo(nodes[j]).height());
            }
            // Spacing is counted only between neighbours. Example: widths 10, 20 and 30 with
            // spacing 5 give 60 + 10 = 70.
            double rowTotal = rowSum + nodeSpacing * (nodes.length - 1);
            maxWidth = Math.max(maxWidth, rowTotal);
            rowHeights[i] = rowMax;
            rowWidths[i] = rowTotal;
        }
        double offset = 0.0;
        for (int i = 0; i < paths.length; i++) {
            // Centres the row on the widest row. Example: a widest row of 100 and this row at 70
            // give a starting x of 15.
            double cursorX = (maxWidth - rowWidths[i]) / 2.0;
            Node[] nodes = paths[i];
            for (int j = 0; j < nodes.length; j++) {
                Node node = nodes[j];
                // Centres the node vertically in its row band. Example: band height 40, node
                // height 20 and offset 0 give top 10.
                double top = offset + (rowHeights[i] - graph.nodeInfo(node).height()) / 2.0;
                graph.setLocation(node, new Point(cursorX, top));
                cursorX += graph.nodeInfo(node).width() + nodeSpacing;
            }
            offset += rowHeights[i] + layerSpacing;
        }
    }

    void optimize() {
        double previous = Double.MAX_VALUE;
        double cost = computeCost();
        if (cost >= previous) {
            previous = cost + 1.0;
        }
        int round = 0;
        // Stops after maxRounds, or as soon as a round fails to lower the cost. The positions from
        // the last round are kept even if that round raised the cost.
        while (round < maxRounds && cost < previous) {
            previous = cost;
            adjustLeft();
            adjustRight();
            cost = computeCost();
            round++;
        }
    }

    // Sum over all nodes of the absolute summed horizontal offset to their neighbours.
    double computeCost() {
        double total = 0.0;
        for (NodeIterator it = graph.nodes(); it.hasNext(); ) {
            Node node = it.current();
            double nodeX = graph.coordinateOf(node).x();
            double inSum = 0.0;
            double outSum = 0.0;
            NodeIterator side;
            for (side = node.predecessors(); side.hasNext(); side.advance()) {
                inSum += graph.coordinateOf(side.current()).x() - nodeX;
            }
            for (side = node.successors(); side.hasNext(); side.advance()) {
                outSum += graph.coordinateOf(side.current()).x() - nodeX;
            }
            // Offsets to predecessors and successors are added together before abs. A node with a
            // predecessor at -10 and a successor at +10 relative to it therefore costs 0.
            total += Math.abs(inSum + outSum);
            it.advance();
        }
        return total;
    }

    // For each layer below the first: merges groups until nothing changes, then shifts them.
    void adjustLeft() {
        // Layer 0 is skipped and the other layers are visited top-down, so shifts in one layer see
        // moves already made to earlier layers in this pass.
        for (int i = 1; i < paths.length; i++) {
            Node[] nodes = paths[i];
            computeLeftOffsets(nodes);
            buildSlopes(nodes);
            // Sweeps repeat until a full sweep merges nothing. Each merge removes one group and
            // groups start at nodes.length, so there are at most nodes.length - 1 merges.
            while (true) {
                boolean modified = false;
                ItemCursor it = handleList.cursor();
                while (it.hasNext()) {
                    NodeGroup handle = (NodeGroup) it.current();
                    if (mergeSlope(handle, nodes)) {
                        modified = true;
                    }
                    it.advance();
                }
                if (modified) continue;
                adjustBounds(nodes);
                break;
            }
        }
    }

    // For each layer above the last, from bottom to top: merges groups until nothing changes, then shifts them.
    void adjustRight() {
        // Starts at the second-to-last layer and moves upward, so each layer works from successor
        // offsets after the layers below have moved.
        for (int i = paths.length - 2; i >= 0; i--) {
            Node[] nodes = paths[i];
            computeRightOffsets(nodes);
            buildSlopes(nodes);
            while (true) {
                boolean modified = false;
                ItemCursor it = handleList.cursor();
                while (it.hasNext()) {
                    NodeGroup handle = (NodeGroup) it.current();
                    if (mergeSlope(handle, nodes)) {
                        modified = true;
                    }
                    it.advance();
                }
                if (modified) continue;
                adjustBounds(nodes);
                break;
            }
        }
    }

    // Shifts every group by its average, limited by the free space to the neighbouring node.
    void adjustBounds(Node[] nodes) {
        ItemCursor it = handleList.cursor();
        while (it.hasNext()) {
            NodeGroup handle = (NodeGroup) it.current();
            double average = handle.average();
            double shift = average;
            {
                // A leftward shift is limited to the free space beyond nodeSpacing from the
                // previous node. Example: gap 25, spacing 10 and average -20 give max(-20, -15) =
                // -15. The first node of a layer has no such limit.
                if (average < 0.0) {
                    Node first = (Node) handle.nodes.first();
                    if (rankIndex[first.index()] > 0) {
                        Node prev = nodes[rankIndex[first.index()] - 1];
                        NodeGroup prevHandle = handles[prev.index()];
                        shift = Math.max(average, -(gap(prev, first) - nodeSpacing));
                    }
                } else {
                    // Average 0 or more is checked against the next node to the right, using the
                    // same nodeSpacing rule.
                    Node last = (Node) handle.nodes.last();
                    if (rankIndex[last.index()] < nodes.length - 1) {
                        Node next = nodes[rankIndex[last.index()] + 1];
                        NodeGroup nextHandle = handles[next.index()];
                        shift = Math.min(average, gap(last, next) - nodeSpacing);
                    }
                }
            }
            handle.shiftNodes(shift);
            it.advance();
        }
    }

    /**
     * Stores, for each node, the mean x offset of its predecessors relative to the node. Example:
     * a node at 50 with predecessors at 40 and 70 gets (-10 + 20) / 2 = 5. A node with no
     * predecessors gets 0.
     */
    void computeLeftOffsets(Node[] nodes) {
        for (int i = 0; i < nodes.length; i++) {
            Node node = nodes[i];
            if (node.inDegree() == 0) {
                offsets[node.index()] = 0.0;
                continue;
            }
            double nodeX = graph.coordinateOf(node).x();
            double sum = 0.0;
            for (NodeIterator it = node.predecessors(); it.hasNext(); it.advance()) {
                sum += graph.coordinateOf(it.current()).x() - nodeX;
            }
            offsets[node.index()] = sum / node.inDegree();
        }
    }

    /**
     * Same as computeLeftOffsets, but over successors and outDegree.
     */
    void computeRightOffsets(Node[] nodes) {
        for (int i = 0; i < nodes.length; i++) {
            Node node = nodes[i];
            if (node.outDegree() == 0) {
                offsets[node.index()] = 0.0;
                continue;
            }
            double nodeX = graph.coordinateOf(node).x();
            double sum = 0.0;
            for (NodeIterator it = node.successors(); it.hasNext(); it.advance()) {
                sum += graph.coordinateOf(it.current()).x() - nodeX;
            }
            offsets[node.index()] = sum / node.outDegree();
        }
    }

    /**
     * Puts each node in a group of its own and records it in handles. handleList is replaced, so
     * groups from the previous layer are dropped.
     */
    void buildSlopes(Node[] nodes) {
        handleList = new PointList();
        for (int i = 0; i < nodes.length; i++) {
            Node node = nodes[i];
            NodeGroup handle = new NodeGroup(this, node);
            handles[node.index()] = handle;
            handleList.append(handle);
        }
    }

    // Merges the next group into this one when they are too close and this one pushes against it.
    boolean mergeSlope(NodeGroup handle, Node[] nodes) {
        boolean modified = false;
        Node last = (Node) handle.nodes.last();
        if (rankIndex[last.index()] < nodes.length - 1) {
            Node next = nodes[rankIndex[last.index()] + 1];
            NodeGroup nextHandle = handles[next.index()];
            // Merges only when the gap is below nodeSpacing and this group's average is at least
            // the next group's. The next group's nodes are appended in order, so a group stays a
            // contiguous run of the layer and its last node stays the rightmost.
            if (gap(last, next) < nodeSpacing && handle.average() >= nextHandle.average()) {
                modified = true;
                ItemCursor it = nextHandle.nodes.cursor();
                while (it.hasNext()) {
                    Node node = (Node) it.current();
                    handle.nodes.append(node);
                    // handles must point to the surviving group so that later gap and neighbour
                    // lookups find it.
                    handles[node.index()] = handle;
                    it.advance();
                }
                handleList.remove(nextHandle);
            }
        }
        return modified;
    }

    /**
     * Free space from left's right edge, which is its location x plus its width, to right's
     * location x. The value is negative when the two overlap.
     */
    double gap(Node left, Node right) {
        double end = graph.locationOf(left).x() + graph.nodeInfo(left).width();
        double start = graph.locationOf(right).x();
        return start - end;
    }

    private void log(String msg) {
        System.out.println(msg);
    }

    /**
     * Resets the weights, then calls updateWeights exactly iterations times. Unlike optimize, it
     * does not stop early when the cost stops falling.
     */
    void runIterations() {
        initWeights();
        double previous = Double.MAX_VALUE;
        double cost = computeCost();
        if (cost >= previous) {
            previous = cost + 1.0;
        }
        int round = 0;
        while (round < iterations) {
            updateWeights();
            cost = computeCost();
            round++;
        }
    }

    void initWeights() {
        // Every node starts with weight 50 and no previous move. sensitivity 0.5 makes
        // updateWeights halve a weight or raise it by half.
        weightSum = 50;
        stepCount = 10;
        sensitivity = 0.5;
        for (int i = graph.nodeCount() - 1; i >= 0; i--) {
            weights[i] = weightSum;
            lastDeltas[i] = 0.0;
        }
    }

    void updateWeights() {
        // Nodes are moved at once, layer by layer and left to right, so each later node's gap and
        // slope see the new positions.
        for (int r = 0; r < paths.length; r++) {
            Node[] nodes = paths[r];
            for (int i = 0; i < nodes.length; i++) {
                Node node = nodes[i];
                double slope = computeSlope(node);
                double delta = slope;
                int weight = weights[node.index()];
                int sign = slope < 0.0 ? -1 : slope == 0.0 ? 0 : 1;
                {
                    // A leftward move is limited by the gap to the previous node, and any other
                    // move by the gap to the next node, each minus nodeSpacing.
                    if (sign < 0) {
                        if (rankIndex[node.index()] > 0) {
                            Node prev = nodes[rankIndex[node.index()] - 1];
                            double gap = gap(prev, node);
                            delta = Math.max(slope, -(gap - nodeSpacing));
                        }
                    } else if (rankIndex[node.index()] < nodes.length - 1) {
                        Node next = nodes[rankIndex[node.index()] + 1];
                        double gap = gap(node, next);
                        delta = Math.min(slope, gap - nodeSpacing);
                    }
                }
                int newWeight;
                // The weight shrinks when the node did not move or reversed direction since the
                // last round, and grows otherwise. Example: 50 becomes 25 or 75, and 75 would
                // become 112, which is clamped to 100.
                if (delta == 0.0 || delta * lastDeltas[node.index()] < 0.0) {
                    newWeight = (int) ((1.0 - sensitivity) * weight);
                } else {
                    newWeight = (int) ((1.0 + sensitivity) * weight);
                }
                {
                    if (newWeight < 0) {
                        newWeight = 0;
                    }
                    if (newWeight > 100) {
                        newWeight = 100;
                    }
                }
                // Integer division spreads the change over the node count. Example: +25 with 10
                // nodes adds 2 to weightSum.
                weightSum += (newWeight - weight) / graph.nodeCount();
                graph.setLocation(node, graph.locationOf(node).translate(delta, 0.0));
                lastDeltas[node.index()] = delta;
                weights[node.index()] = newWeight;
            }
        }
    }

    /**
     * Returns the mean x offset of all neighbours relative to the node, or 0 for a node with no
     * edges. Example: a node at 20 with neighbours at 10 and 40 gives (-10 + 20) / 2 = 5.
     */
    double computeSlope(Node node) {
        double total = 0.0;
        double nodeX = graph.coordinateOf(node).x();
        if (node.degree() > 0) {
            NodeIterator it = node.neighbors();
            while (it.hasNext()) {
                total += graph.coordinateOf(it.current()).x() - nodeX;
                it.advance();
            }
            total /= (double) node.degree();
        }
        return total;
    }
}
