/*
 * When an edge that belongs to a Graph has new end nodes, fires an edges-changed notification,
 * then resets the edge's path and the port offset of each end that moved.
 */
package app.graph.view;

import app.table.EdgeStyle;
import app.table.Graph;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.GraphElement;

/**
 * Updates the style of an edge after its end nodes have changed.
 *
 */
public class EdgeUpdater implements EdgeListener
{

	public EdgeUpdater() {
	}

	public void onEdgeUpdated(Edge edg, boolean destinationChanged, Node oe,
			Node dt) {
		GraphElement ge = edg.getGraph();

		if (ge != null && ge instanceof Graph) {
			boolean interEdge = GraphModel.forGraph(ge).isInterEdge(edg);
			boolean sourceChanged = oe != edg.getSource(), targetChanged = dt != edg.getTarget();
			Graph gr = (Graph)ge;
			EdgeStyle s = gr.getEdgeStyle(edg);

			gr.fireEdgesChanged(new EdgeList(edg).edges());

			// The path is kept for inter-edges, when no reroute is reported, or when the old
			// source and old target were the same node.
			if (!interEdge && destinationChanged && oe != dt)
				s.resetPath();

			if (sourceChanged)
				s.setSourcePortOffset(Point.DEFAULT);

			if (targetChanged)
				s.setTargetPortOffset(Point.DEFAULT);
		}
	}
}
