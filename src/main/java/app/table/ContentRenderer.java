/*
 * Refreshes the rendering of the inherited edges selection. In extended mode, when the primary
 * graph has a GraphModel, it gathers the end nodes of every selected edge plus all their ancestors
 * and runs a LayoutExecutor with a BendFactory into the secondary graph. Otherwise it collects the
 * end nodes and hands them, with the edges, to delegate.refreshSelection. Connectors between two
 * nodes come from BendFactory.prepareEdge.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.collections.GraphSpec;
import app.collections.LayoutExecutor;
import app.collections.ListUtil;
import app.graph.view.GraphModel;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ContentRenderer extends AbstractPainterBase {
    private boolean extendedMode;

    public ContentRenderer(Graph source) {
        // The source graph's own spec serves as the layout.
        this(source, source.getSpec());
    }

    public ContentRenderer(Graph source, GraphSpec layout) {
        // The target graph is the model that the layout creates, cast to Graph.
        this(source, layout, (Graph) layout.createModel());
    }

    public ContentRenderer(Graph graph, GraphSpec layout, Graph to) {
        super(graph, layout, to);
    }

    public boolean getExtendedMode() {
        return extendedMode;
    }

    public void setExtendedMode(boolean enable) {
        extendedMode = enable;
    }

    protected void updateSelection() {
        boolean opaqueFlag = Bounds.opaqueFlag;
        // An empty edge selection leaves everything untouched.
        if (!edges.isEmpty()) {
            Graph webGraph = getPrimary();
            GraphModel layouter = webGraph.getGraphModel();
            if (getExtendedMode() && layouter != null) {
                Graph layoutGraph = getSecondary();
                // The secondary graph gets a GraphModel when getGraphModel() returns null. The new
                // instance is not stored here.
                if (layoutGraph.getGraphModel() == null) {
                    new GraphModel(layoutGraph);
                }
                // A LinkedHashSet keeps first-seen order and drops duplicates, so a node shared by
                // two edges appears once.
                Set nodeSet = new LinkedHashSet();
                Iterator i = edges.iterator();
                while (i.hasNext()) {
                    Edge e1 = (Edge) i.next();
                    if (opaqueFlag) {
                        return;
                    }

                    // For inter-edges, the recorded end nodes are used in place of the edge's
                    // own.
                    if (layouter.isInterEdge(e1)) {
                        nodeSet.add(layouter.sourceNode(e1));
                        nodeSet.add(layouter.targetNode(e1));
                        if (!opaqueFlag) {
                            // Skips the edge's own end nodes once the recorded ones are taken.
                            continue;
                        }
                    }
                    nodeSet.add(e1.getSourceNode());
                    nodeSet.add(e1.getTargetNode());
                    if (opaqueFlag) {
                        break;
                    }
                }

                // Collect the chain of parents of every node until a known one is reached.
                Set neighbors = new LinkedHashSet();
                // null is added first so that a chain stops at a null parent, because add(null)
                // then returns false.
                neighbors.add(null);
                Iterator i2 = nodeSet.iterator();
                while (i2.hasNext()) {
                    Node source = (Node) i2.next();
                    Node n = layouter.getParent(source);
                    // Example: node A with parent P whose parent is null adds P, then add(null)
                    // fails and the loop stops; a second node under P stops at once because P is
                    // already present.
                    while (neighbors.add(n)) {
                        n = layouter.getParent(n);
                    }
                }
                // Dropping null leaves only real ancestors to merge into nodeSet.
                neighbors.remove(null);
                nodeSet.addAll(neighbors);
                // The layout runs on the primary graph with the collected nodes and the selected
                // edges and writes into the secondary graph.
                new LayoutExecutor(new BendFactory(this))
                        .execute(webGraph, ListUtil.toNodeList(nodeSet), ListUtil.toEdgeList(edges), layoutGraph);

                // Unless opaqueFlag is set, the extended path ends here and the plain refresh
                // below is skipped.
                if (!opaqueFlag) {
                    return;
                }
            }
            // Reached without extended mode or without a GraphModel on the primary graph; only the
            // edges' end nodes are gathered.
            Set nodeSet = new LinkedHashSet();
            Iterator i = edges.iterator();
            while (i.hasNext()) {
                Edge e = (Edge) i.next();
                nodeSet.add(e.getSourceNode());
                nodeSet.add(e.getTargetNode());
                if (opaqueFlag) {
                    return;
                }
                if (opaqueFlag) {
                    break;
                }
            }

            delegate.refreshSelection(nodeSet, edges);
        }
    }

    protected Bounds createConnector(Node source, Node target) {
        return BendFactory.prepareEdge(source, target);
    }
}
