/*
 * Assigns x coordinates to nodes already split into rows. Straight runs of one-in, one-out nodes
 * are grouped into chains. Each chain or lone node becomes a node in a helper graph whose edges
 * record left-to-right order within rows. Chains are packed left to right in the order
 * GraphOrder.sort returns, so each chain's nodes share one center x. balanceRows then slides
 * non-chain nodes rightward toward the median x of their neighbours, in alternating downward and
 * upward sweeps.
 */
package layout.hierarchy.ordering;

import app.algorithms.GraphOrder;
import app.collections.Log;
import app.geom.Point;
import app.graph.DataMap;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.table.HashedNode;

public class Balancer extends BaseNodePlacer {

    /**
     * rowStorage holds each row's nodes in left-to-right order, and indexMap gives each node's row
     * index, which also indexes xCoord.
     */
    protected void assignCoordinates(NodeList[] rowStorage, DataMap indexMap) {

        measureRows(graph, rowStorage);

        GraphElement dummyGraph = new GraphElement();

        MutableIntMap dummyToChain = dummyGraph.createNodeMap();
        // After this call each dummy maps to its chain's NodeList, and edges run between
        // neighbouring dummies of every row, so the sort follows row order.
        buildChains(graph, rowStorage, dummyGraph, dummyToChain);
        NodeList chainOrder = GraphOrder.sort(dummyGraph);

        // rightmost occupied x per row
        double[] xCoord = new double[rowStorage.length];

        for (NodeIterator cit = chainOrder.nodes(); cit.ok(); cit.next()) {
            final Node dummyNode = cit.node();

            NodeList chain = (NodeList) dummyToChain.get(dummyNode);

            double leftBound;
            NodeIterator nit;

            // leftBound becomes the smallest center x at which every chain node clears its row's
            // occupied extent; e.g. xCoord 10 with width 20 gives 20, and another row with xCoord
            // 40 and width 10 raises it to 45.
            for (leftBound = 0d, nit = chain.nodes(); nit.ok(); nit.next()) {
                final Node n = nit.node();
                int l = indexMap.getInt(n);
                leftBound = Math.max(leftBound, xCoord[l] + graph.getWidth(n) / 2.0);

            }
            // Every chain node gets the same center x, which keeps the chain vertical; its row's
            // xCoord then moves to the node's right edge plus nodeSpacing, e.g. center 45 and
            // width 10 give 50 plus nodeSpacing.
            for (nit = chain.nodes(); nit.ok(); nit.next()) {
                final Node n = nit.node();

                graph.setPosition(n, leftBound - graph.getWidth(n) / 2.0, graph.getY(n));

                xCoord[indexMap.getInt(n)] =
                        leftBound + graph.getWidth(n) / 2.0 + nodeSpacing;
            }
        }

        balanceRows(rowStorage);
    }

    // Maps every node to a dummy node; consecutive chain nodes share one dummy.
    void buildChains(final GraphElement dummyGraph, NodeList[] rows,
                     final GraphElement dummyGraph2,
                     final MutableIntMap dummyToChain) {
        // indexMap0 maps each node of the first graph to its dummy in dummyGraph2 and is disposed
        // at the end, while dummyToChain stays filled for the caller.
        MutableIntMap indexMap0 = dummyGraph.createNodeMap();

        for (NodeIterator nit = dummyGraph.nodes();
             nit.ok(); nit.next()) {
            final Node n = nit.node();
            if (isChainNode(n)) {
                // A chain node that is already mapped was reached by an earlier walk from another
                // member of its chain, so each chain is built once.
                if (indexMap0.get(n) == null) {
                    final NodeList chain = new NodeList();
                    chain.add(n);

                    final Node dummy = dummyGraph2.createNode();
                    indexMap0.set(n, dummy);
                    // Walking up by first in-edge and down by first out-edge collects the maximal
                    // run of one-in, one-out nodes in top-to-bottom list order; each walk stops at
                    // the first node with other degrees, and that node stays out of the chain.
                    for (Node n2 = n.firstInEdge().source();
                         isChainNode(n2);
                         n2 = n2.firstInEdge().source()) {
                        indexMap0.set(n2, dummy);
                        chain.prepend(n2);
                    }
                    for (Node n2 = n.firstOutEdge().target();
                         isChainNode(n2);
                         n2 = n2.firstOutEdge().target()) {
                        indexMap0.set(n2, dummy);
                        chain.append(n2);
                    }
                    dummyToChain.set(dummy, chain);
                }
            } else {
                final Node dummy = dummyGraph2.createNode();
                indexMap0.set(n, dummy);
                NodeList chain = new NodeList();
                chain.add(n);
                dummyToChain.set(dummy, chain);
            }
        }
        // orderIdAtLevel holds, per dummy index, the 1-based position from the latest row where
        // that dummy appeared; 0 means not yet seen, so a dummy's first row never triggers a
        // split.
        final int[] orderIdAtLevel = new int[dummyGraph.nodeCount()];

        for (int i = 0; i < rows.length; i++) {
            int lastOrderID = 0;
            NodeList row = rows[i];
            Node n = null;
            int orderID0 = -1;
            NodeIterator nit = row.nodes();
            nit.toFirst();
            while (nit.ok()) {
                n = nit.node();

                Node u = (Node) indexMap0.get(n);
                orderID0 = orderIdAtLevel[u.index()];
                // Example: row one gives A=1 and B=2, and the next row lists B then A; B sets
                // lastOrderID to 2, and A's 1 is smaller, so A's chain is split from this node
                // downward.
                if (orderID0 != 0) {
	                if (orderID0 < lastOrderID) {
	                    // out of order: move this node and the rest of its chain to a new dummy
	                    Node u2 = dummyGraph2.createNode();
	                    NodeList row2 = (NodeList) dummyToChain.get(u);
	                    NodeList row3 = new NodeList();
	                    dummyToChain.set(u2, row3);
	                    Node n2 = n;
	                    // Moves n and the chain nodes below it, following first out-edges, to the
	                    // new dummy u2, and drops one node from the end of the old chain list for
	                    // each node moved.
	                    do {
                           if (!isChainNode(n2)) {
	                           break;
	                        }
	                        indexMap0.set(n2, u2);
	                        row3.append(n2);
	                        row2.removeLast();
	                        n2 = n2.firstOutEdge().target();
	                    } while(true);
	                } else {
	                    lastOrderID = orderID0;
	                }
                }
                nit.next();
            }

            // Assumes the row holds at least one node, since its first node is read without
            // checking.
            nit.toFirst();
            n = (Node) indexMap0.get(nit.node());
            orderID0 = 1;
            orderIdAtLevel[n.index()] = orderID0++;
            nit.next();

            while (nit.ok()) {
                Node u = (Node) indexMap0.get(nit.node());
                // link neighbouring dummies of a row unless already linked
                if (n.edgeTo(u) == null) {
                    dummyGraph2.createEdge(n, u);
                }
                // IDs restart at 1 in every row and overwrite values left by earlier rows.
                orderIdAtLevel[u.index()] = orderID0++;
                n = u;
                nit.next();
            }
        }
        dummyGraph.disposeNodeMap(indexMap0);
    }

    /**
     * Chain nodes have exactly one incoming and one outgoing edge; balanceRows never moves them.
     */
    private boolean isChainNode(Node node) {
        return (node.inDegree() == 1) && (node.outDegree() == 1);
    }

    private static final long seed = HashedNode.create(-1592846180158572240L, -9047313360431356904L, null).derive(185372667792948L);

    void balanceRows(NodeList[] rows) {
        long key = seed ^ 0x6a30ee909825L;
        final int MAX_ITERATIONS = 3;

        Log.debug(this, "balanceLayout");

        // Each node's in- and out-edge lists are reordered with these comparators, built from this
        // placer, before any sweep reads neighbours.
        InEdgeOrder x = new InEdgeOrder(this);
        OutEdgeOrder y = new OutEdgeOrder(this);

        for (NodeIterator n = graph.nodes();
             n.ok(); n.next()) {
            n.node().sortInEdges(x);
            n.node().sortOutEdges(y);
        }
        // Each iteration runs a downward sweep over rows 0 to length-2 using successors, then an
        // upward sweep from the last row down to row 1 using predecessors.
        for (int iterations = 0; iterations < MAX_ITERATIONS; iterations++) {
            double upperLimitX = 0;
            int k;

		    for (k = 0; k<rows.length - 1; k++) {
            	upperLimitX = Double.MAX_VALUE;

                NodeList row0 = rows[k];

                NodeIterator nit0 = row0.nodes();
                Log.debug(this, "ROW : " + k);

                // Rows are walked right to left so upperLimitX holds the left x of the node just
                // handled to the right, minus spacing.
                for (nit0.toLast();
                     nit0.ok(); nit0.prev()) {
                    Node n = nit0.node();
                    Log.debug(this, "balancing node " + n + " old centerX = " +
                                    graph.getCenter(n).getX());

                    if (!isChainNode(n)) {
                        double medianX0 = medianX(n, n.successors()) - graph.getWidth(n) / 2.0f;

                        Log.debug(this, "medianX = " + medianX0 +
                                        "  upperLimitX = " + upperLimitX);
                        // Nodes only move right, clamped between their current x and the room left
                        // by the right neighbour; e.g. x 10, width 20, median center 50 gives 40,
                        // and a limit of 50 gives 30, so the node moves to 30.
                        double freshX = Math.max(graph.getX(n),
                                               Math.min(medianX0,
                                                        upperLimitX -
                                                        graph.getWidth(n)));

                        Log.debug(this, "node "
                                        + n + " previous posX = " +
                                        graph.getX(n) + " freshX = " + freshX);

                        graph.setLocation(n,
                                        new Point(freshX,
                                            graph.getLocationY(n)));
                    }
                    // Chain nodes stay put but still bound the node to their left.
                    upperLimitX = graph.getX(n) - getNodeSpacing();
                }
            }

			for (k = rows.length - 1;  k > 0;  k--) {
                upperLimitX = Double.MAX_VALUE;

                NodeList row0 = rows[k];
                NodeIterator nit0 = row0.nodes();

                for (nit0.toLast();
                     nit0.ok(); nit0.prev()) {
                    Node n = nit0.node();
                    if (!isChainNode(n)) {
		                // Same clamp as in the downward sweep, but aimed at the median
		                // predecessor.
		                double medianX0 = medianX(n, n.predecessors()) - graph.getWidth(n) / 2.0f;
		
		                double freshX = Math.max(graph.getX(n),
		                                       Math.min(medianX0,
		                                                upperLimitX -
		                                                graph.getWidth(n)));
		                graph.setLocation(n,
		                                new Point(freshX,
		                                    graph.getLocationY(n)));
                    }
                    upperLimitX = graph.getX(n) - getNodeSpacing();
                }
           }
           
        }
    }

    /**
     * Orders two nodes by their current x in the inherited graph.
     */
    private int compareX(Node node0, Node node1) {
        return compare(graph.getX(node0),
                       graph.getX(node1));
    }

    /**
     * Returns 1, -1 or 0; if either value is NaN, both tests fail and 0 is returned.
     */
    private static int compare(double x0, double x1) {

        if (x0 > x1) {
            return 1;
        } else if (x0 < x1) {
            return -1;
        } else {
            return 0;
        }
    }

    // Center x of the median neighbour, or of the node itself when it has no neighbours.
    double medianX(Node node, NodeIterator nit0) {
        if (!nit0.ok()) {
            return graph.getCenter(node).getX();
        }
        // Index (size-1)/2 picks the lower median, the second neighbour of three or of four, and
        // the iterator is advanced that many steps from its start.
        int index = (nit0.size() - 1) / 2;
        while (index > 0) {
            nit0.next();
            index--;
        }
        return graph.getCenter(nit0.node())
            .getX();
    }

    /**
     * Compares two nodes by current x through the given balancer, for callers outside an instance.
     */
    static int compareNodes(Balancer balancer, Node node0, Node node1) {
        return balancer.compareX(node0, node1);
    }
}
