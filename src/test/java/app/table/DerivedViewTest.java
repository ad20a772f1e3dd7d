package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeList;
import app.graph.view.GraphModel;
import org.junit.jupiter.api.Test;

class DerivedViewTest {

	Graph g = new Graph();
	Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode(), e = g.createNode();
	Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), cd = g.createEdge(c, d), ea = g.createEdge(e, a);

	@Test
	void neighbourhoodOfTheFocusNodeUpToTheDepth() {
		NeighborhoodLayouter view = new NeighborhoodLayouter(g);
		Graph target = view.getTargetGraph();
		g.setNodeSelected(b, true);
		view.attach(g);
		assertEquals(3, target.nodeCount());
		assertEquals(2, target.edgeCount());
		assertSame(g.getNodeRealizer(a).getClass(), target.getNodeRealizer(target.firstNode()).getClass());

		view.setDepth(2);
		view.update();
		assertEquals(5, target.nodeCount());
		assertEquals(4, target.edgeCount());

		view.setNeighborhoodType(NeighborhoodLayouter.NEIGHBORHOOD_SUCCESSORS);
		g.setNodeSelected(b, false);
		g.setNodeSelected(c, true);
		assertEquals(2, target.nodeCount());
		assertEquals(1, target.edgeCount());

		view.setEdgePolicy(NeighborhoodLayouter.EDGE_POLICY_UNDIRECTED);
		view.update();
		assertEquals(0, target.edgeCount());
		assertThrows(IllegalArgumentException.class, () -> view.setNeighborhoodType((byte) 5));
	}

	@Test
	void selectedEdgesWithTheirEnds() {
		ContentRenderer view = new ContentRenderer(g);
		Graph copy = view.getSecondary();
		view.attach(g);
		assertTrue(copy.isEmpty());
		g.setEdgeSelected(ab, true);
		g.setEdgeSelected(cd, true);
		assertEquals(4, copy.nodeCount());
		assertEquals(2, copy.edgeCount());
		Edge abCopy = view.mapEdgeForward(ab);
		assertSame(ab, view.mapEdgeBackward(abCopy));
		assertSame(view.mapNodeForward(a), abCopy.source());
		assertNull(view.mapNodeForward(e));
	}

	@Test
	void withAHierarchyTheGroupNodesComeAlong() {
		GraphModel m = new GraphModel(g);
		Node group = m.groupNodes(new NodeList(new Node[] { a, b }));
		ContentRenderer view = new ContentRenderer(g);
		view.setExtendedMode(true);
		Graph copy = view.getSecondary();
		g.setEdgeSelected(ab, true);
		view.attach(g);
		assertEquals(3, copy.nodeCount());
		GraphModel cm = copy.getGraphModel();
		assertTrue(cm.isGroupNode(view.mapNodeForward(group)));
		assertSame(view.mapNodeForward(group), cm.getParent(view.mapNodeForward(a)));

		NeighborhoodLayouter hood = new NeighborhoodLayouter(g);
		hood.setSelectedOnly(true);
		g.setNodeSelected(c, true);
		hood.attach(g);
		Graph t = hood.getTargetGraph();
		assertEquals(4, t.nodeCount());
		assertEquals(2, t.edgeCount());
		assertEquals(1, t.getGraphModel().depth(hood.helper.mapNodeForward(b)));
	}
}
