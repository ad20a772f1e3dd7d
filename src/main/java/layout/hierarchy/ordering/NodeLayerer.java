package layout.hierarchy.ordering;

import app.collections.EdgeBuffer;
import app.graph.DataMap;
import app.graph.EdgeList;
import app.graph.ListCell;
import app.graph.MutableIntMap;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import app.algo.Partitioner;

/**
 * Layerer that leaves the layer assignment to a delegate and puts the
 * matching nodes of two given node lists into an additional first layer
 * and an additional last layer.
 * The remaining calls are forwarded to the configured delegates.
 */
class NodeLayerer implements Placer, LayerProvider, DistanceKeys {
    /**
     * The delegates split the work: delegate computes layers, nodeSplitter builds the layer lists,
     * and spacer receives labels, the node map and borders.
     */
    Placer delegate;
    LayerProvider nodeSplitter;
    DistanceKeys spacer;
    private final LayeredLayout owner;

    /**
     * Either list may be null or empty; then no extra first or last layer is added.
     */
    NodeList inEdges;
    NodeList outEdges;


    NodeLayerer(LayeredLayout owner) {
        this.owner = owner;
    }

    void setInEdges(NodeList edges) {
        inEdges = edges;
    }

    void setOutEdges(NodeList edges) {
        outEdges = edges;
    }


    /**
     * Assigns a layer to each node of the specified graph.
     * The matching nodes of the in-list are hidden while the delegate
     * assigns the layers and are then placed in layer 0, all other
     * layers being shifted down by one. The matching nodes of the
     * out-list are hidden as well and are then placed in the last layer.
     *
     * @param graph the given input graph.
     * @param layerMap by the time this method returns, for each node of
     * 				   the graph a layer value is assigned to it via this map.
     * @param propagate passed on to the delegate.
     * @return the number of layers.
     */
    public int computeRank(LayoutGraph graph,
            MutableIntMap layerMap, EdgeList propagate) {


        // hide the matching in-nodes and mark them for the first layer
        EdgeBuffer reversed = new EdgeBuffer(graph);
        boolean hasReversedIn = false;
        boolean hasReversedOut = false;

        // Only nodes that graph contains are moved; all other nodes stay with the
        // delegate.
        if (inEdges != null && inEdges.size() > 0) {
            for (ListCell cell = inEdges.firstCell(); cell != null; cell = cell.next()) {
                Node edge = (Node) cell.value();
                if (graph.contains(edge)) {
                    layerMap.set(edge, 0);
                    reversed.add(edge);
                    hasReversedIn = true;
                }
            }
        }

        // hide the matching out-nodes and mark them for the last layer
        if (outEdges != null && outEdges.size() > 0) {
            for (ListCell cell = outEdges.firstCell(); cell != null; cell = cell.next()) {
                Node edge = (Node) cell.value();
                if (graph.contains(edge)) {
                    reversed.add(edge);
                    hasReversedOut = true;
                }
            }
        }

        // Zero, one or two extra layers, one per list that had a match.
        final int reversedLayers = (hasReversedIn? 1: 0) + (hasReversedOut?1:0);

        int maxLayer = 0;

        // A SequenceStrategy delegate always gets the whole graph as one partition.
        int partitions = (delegate instanceof SequenceStrategy)?
                1 :
                Partitioner.countPartitions(graph, owner.layerMap);

        if( partitions > 1 ) {
            int totalNodes = 0;
            EdgeBuffer excluded = new EdgeBuffer(graph);
            // do for every partition
            int partition = partitions-1;
            while( partition >= 0 ) {
                // exclude other partitions
                for( NodeIterator it = graph.nodes();
                        it.ok(); it.moveNext() ) {
                    Node e = it.current();
                    int layer = owner.layerMap.getInt(e);
                    // Nodes whose owner.layerMap value differs from the current partition go into
                    // excluded for this run.
                    if( layer != partition )
                        excluded.add(e);
                }
                // ask delegate for layering
                final int nodes = delegate.computeRank(graph, layerMap, propagate);

                maxLayer = Math.max(maxLayer, nodes);

                // restore
                excluded.clear();
                --partition;
            }
        } else {
            // ask delegate for layering
            maxLayer = delegate.computeRank(graph, layerMap, propagate);
        }

        // The shift runs before the hidden nodes come back, so they are not shifted.
        if( hasReversedIn )
        {
            // prepare a layer for in-nodes by increasing all layers by 1
            for( NodeIterator it = graph.nodes(); it.ok(); it.moveNext() ) {
                Node edge = it.current();
                layerMap.set(edge, layerMap.getInt(edge) + 1);
            }
        }

        // Brings the hidden nodes back; their final layers are set just below.
        reversed.clear();

        // put the in-nodes into layer 0
        if( hasReversedIn )
        {
            // inEdges is non-null here, since hasReversedIn is only set while walking it.
            for( ListCell cell = inEdges.firstCell(); cell != null; cell = cell.next()) {
                Node edge = (Node) cell.value();
                if( graph.contains(edge) )
                    layerMap.set(edge, 0);
            }

        }

        // put the out-nodes into the last layer
        if( hasReversedOut ) {
            for( ListCell cell = outEdges.firstCell(); cell != null; cell = cell.next()) {
                Node edge = (Node) cell.value();
                // Example: the delegate returns 3 layers and both lists match. In-nodes go to 0,
                // the others to 1 through 3, and out-nodes to 3 + 2 - 1 = 4; 5 is returned.
                if( graph.contains(edge) )
                    layerMap.set(edge, maxLayer + reversedLayers - 1);
            }
        }

        return maxLayer + reversedLayers;
    }

    public NodeList[] computeLayers(LayoutGraph graph, MutableIntMap layerMap,
            int layers) {
        return nodeSplitter.computeLayers(graph, layerMap, layers);
    }

    public void drawLabels(LayoutGraph graph,
            NodeList[] layers,
            DataMap edgeLabelBoxIdMap) {
        spacer.drawLabels(graph, layers, edgeLabelBoxIdMap);
    }

    public void setNodeMap(MutableIntMap nodeMap) {
        spacer.setNodeMap(nodeMap);
    }



    public void setBorderBottom(double distance) {
        spacer.setBorderBottom(distance);
    }

    public void setBorderRight(double distance) {
        spacer.setBorderRight(distance);
    }

    public void setBorderLeft(double distance) {
        spacer.setBorderLeft(distance);
    }

    public void setBorderTop(double distance) {
        spacer.setBorderTop(distance);
    }
}
