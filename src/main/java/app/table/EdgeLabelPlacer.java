/*
 * Layout stage that runs the core layout and then moves edge end points onto the ports their
 * original edges use. Layout edges are mapped back to original edges through the ORIGINAL_EDGE_KEY
 * data map. A template shape is reframed to each end node so that a port's model parameter can be
 * turned into a point. Depending on the outer layouter, each end is placed on its own, or all ends
 * sharing a port are given one common point.
 */
package app.table;

import app.geom.Point;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.LayoutKeys;
import app.layout.LayoutStage;
import app.layout.NodeLayout;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

final class EdgeLabelPlacer extends LayoutStage {
    private final EdgePortLayouter outer;

    private EdgeLabelPlacer(EdgePortLayouter outer) {
        this.outer=outer;
    }

    public boolean canLayout(LayoutGraph graph) {
        return canLayoutCore(graph);
    }

    /**
     * The core layout has to run first, because port points are computed from the node frames it
     * produces.
     */
    public void doLayout(LayoutGraph graph) {
        doLayoutCore(graph);
        // When the outer layouter asks for individual placement, each end is set from its own
        // port; otherwise ports are shared as in distributeLabels.
        if (this.outer.isPlaceIndividually()) {
            this.placeSideLabels(graph);
            if (!Bounds.skipFlag) {
                return;
            }
        }
        this.distributeLabels(graph);
    }

    /**
     * An end is moved only if it has an original port and is selected in the source or target data
     * map. It then gets the point that the port's stored model parameter yields on the end node's
     * current frame.
     */
    private void placeSideLabels(LayoutGraph graph) {
        boolean skip = Bounds.skipFlag;
        DataMap originalEdges = graph.getDataMap(EdgePortLayouter.ORIGINAL_EDGE_KEY);
        DataMap sourceSelection = graph.getDataMap(LayoutKeys.SOURCE_KEY);
        DataMap targetSelection = graph.getDataMap(LayoutKeys.TARGET_KEY);
        // Without the mapping or without edges there is nothing to place; the edge count check
        // also ensures firstEdge below has an edge to return.
        if (originalEdges == null || graph.edgeCount() <= 0) {
            return;
        }
        // The original graph is looked up once, from the first edge's original, and is then used
        // for every edge.
        Graph originalGraph = (Graph)((Edge)originalEdges.get(graph.firstEdge())).getGraph();
        BaseShape shape = new BaseShape(EdgePortLayouter.templateShape());
        NodePort shapePort = shape.getPort(0);
        EdgeCursor cursor = graph.edges();
        do {
            if (!cursor.valid()) {
                break;
            }
            Edge edge = cursor.edge();
            Edge originalEdge = (Edge)originalEdges.get(edge);
            NodePort port = NodePort.find(originalGraph, originalEdge, true);
            if (port != null && EdgePortLayouter.isEnabledFor(sourceSelection, edge)) {
                NodeLayout nodeLayout = graph.getNodeLayout((Object)edge.source());
                // The shared shape is reframed to this node so the port position follows the
                // node's current layout.
                shape.setFrame(nodeLayout.getX(), nodeLayout.getY(), nodeLayout.getWidth(), nodeLayout.getHeight());
                shapePort.setModelParameter(port.getModelParameter());
                Point offset = NodePort.positionOf(shapePort);
                EdgeLayout edgeLayout = graph.getEdgeLayout(edge);
                if (!offset.equals(edgeLayout.getSourcePoint())) {
                    edgeLayout.setSourcePoint(offset);
                }
            }
            // The target end is handled the same way, whether or not the source end was changed.
            if ((port = NodePort.find(originalGraph, originalEdge, false)) != null && EdgePortLayouter.isEnabledFor(targetSelection, edge)) {
                NodeLayout nodeLayout = graph.getNodeLayout((Object)edge.target());
                shape.setFrame(nodeLayout.getX(), nodeLayout.getY(), nodeLayout.getWidth(), nodeLayout.getHeight());
                shapePort.setModelParameter(port.getModelParameter());
                Point offset = NodePort.positionOf(shapePort);
                EdgeLayout edgeLayout = graph.getEdgeLayout(edge);
                if (!offset.equals(edgeLayout.getTargetPoint())) {
                    edgeLayout.setTargetPoint(offset);
                }
            }
            cursor.next();
        } while (!skip);
    }

    /**
     * Groups edge ends by their original port in two passes. The first pass records, per port, the
     * edges and one common point, and the second pass sets every recorded end to that point.
     * Unlike placeSideLabels, no selection map is consulted.
     */
    private void distributeLabels(LayoutGraph graph) {
        boolean skip = Bounds.skipFlag;
        DataMap originalEdges = graph.getDataMap(EdgePortLayouter.ORIGINAL_EDGE_KEY);
        if (originalEdges == null || graph.edgeCount() <= 0) {
            return;
        }
        Graph originalGraph = (Graph)((Edge)originalEdges.get(graph.firstEdge())).getGraph();
        BaseShape shape = new BaseShape(EdgePortLayouter.templateShape());
        NodePort shapePort = shape.getPort(0);
        // edges sharing the same port get one common point
        HashMap portEdges = new HashMap();
        EdgeCursor cursor = graph.edges();
        while (cursor.valid()) {
            Edge edge = cursor.edge();
            Edge originalEdge = (Edge)originalEdges.get(edge);
            NodePort port = NodePort.find(originalGraph, originalEdge, true);
            if (skip) return;
            if (port != null) {
                EdgeCollector collector = (EdgeCollector)portEdges.get(port);
                if (collector == null) {
                    collector = new EdgeCollector();
                    portEdges.put(port, collector);
                }
                // The point is taken from the first edge seen at a port. It is recomputed once if
                // a non-self-loop edge arrives at a port that so far holds only self loops.
                if (collector.isEmpty() || collector.hasOnlySelfLoops() && !edge.isSelfLoop()) {
                    NodeLayout nodeLayout = graph.getNodeLayout((Object)edge.source());
                    shape.setFrame(nodeLayout.getX(), nodeLayout.getY(), nodeLayout.getWidth(), nodeLayout.getHeight());
                    // The port's model derives a fresh parameter from the edge's current source
                    // point, whereas placeSideLabels reuses the stored parameter.
                    shapePort.setModelParameter(port.getModelParameter().getModel().createParameter(shape, graph.getSourcePoint(edge)));
                    collector.setPoint(NodePort.positionOf(shapePort));
                }
                collector.addSourceEdge(edge);
            }
            if ((port = NodePort.find(originalGraph, originalEdge, false)) != null) {
                EdgeCollector collector = (EdgeCollector)portEdges.get(port);
                if (collector == null) {
                    collector = new EdgeCollector();
                    portEdges.put(port, collector);
                }
                if (collector.isEmpty() || collector.hasOnlySelfLoops() && !edge.isSelfLoop()) {
                    NodeLayout nodeLayout = graph.getNodeLayout((Object)edge.target());
                    shape.setFrame(nodeLayout.getX(), nodeLayout.getY(), nodeLayout.getWidth(), nodeLayout.getHeight());
                    shapePort.setModelParameter(port.getModelParameter().getModel().createParameter(shape, graph.getTargetPoint(edge)));
                    collector.setPoint(NodePort.positionOf(shapePort));
                }
                collector.addTargetEdge(edge);
            }
            cursor.next();
            if (skip) break;
        }
        // For each collector, its target ends are set first and then its source ends, all to the
        // collector's single point.
        for (EdgeCollector collector : (Collection<EdgeCollector>)portEdges.values()) {
            restart : while (true) {
                Iterator iterator = collector.targetEdges();
                while (true) {
                    if (iterator.hasNext()) {
                        Edge edge = (Edge)iterator.next();
                        graph.getEdgeLayout(edge).setTargetPoint(collector.getPoint());
                        if (skip) break;
                        continue;
                    }
                    iterator = collector.sourceEdges();
                    break;
                }
                while (iterator.hasNext()) {
                    Edge edge = (Edge)iterator.next();
                    graph.getEdgeLayout(edge).setSourcePoint(collector.getPoint());
                    if (skip) continue restart;
                }
                break;
            }
        }
    }

    /**
     * Package constructor whose access argument is unused; it only forwards to the private
     * constructor.
     */
    EdgeLabelPlacer(EdgePortLayouter outer, LayouterAccess access) {
        this(outer);
    }
}
