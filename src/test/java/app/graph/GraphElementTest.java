package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class GraphElementTest {

	private static List<Object> walk(ItemCursor c) {
		List<Object> l = new ArrayList<>();
		for (; c.ok(); c.next()) {
			l.add(c.current());
		}
		return l;
	}

	@Test
	void buildAndEditGraph() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), ca = g.createEdge(c, a);
		assertEquals(3, g.nodeCount());
		assertEquals(3, g.edgeCount());
		assertEquals(Arrays.asList(ab, ca), walk(a.edges()));
		assertEquals(Arrays.asList(b, c), walk(a.neighbors()));

		g.removeEdge(bc);
		assertNull(bc.graph());
		assertEquals(0, b.outDegree());
		assertEquals(1, ca.index());
		g.reinsertEdge(bc);
		assertSame(g, bc.graph());
		assertEquals(Arrays.asList(bc), walk(b.outEdges()));
		assertEquals(Arrays.asList(bc), walk(c.inEdges()));

		g.removeNode(b);
		assertNull(b.graph());
		assertNull(ab.graph());
		assertEquals(1, g.edgeCount());
		assertEquals(1, c.index());
		assertEquals(0, a.outDegree());
		g.reinsertNode(b);
		g.reinsertEdge(ab);
		assertEquals(2, b.index());
		assertSame(ab, a.firstOutEdge());
		assertSame(b, ab.target());

		g.reverseEdge(ca);
		assertSame(a, ca.source());
		assertEquals(Arrays.asList(b, c), walk(a.successors()));
		assertEquals(0, c.outDegree());
		g.changeEdge(ab, c, c);
		assertTrue(ab.isSelfLoop());
		assertEquals(3, c.degree());
		assertEquals(Arrays.asList(ab, ca, ab), walk(c.edges()));
		assertEquals(g.edgeCount(), walk(g.edges()).size());
		assertArrayEquals(new Node[] {a, c, b}, g.nodeArray());
	}

	@Test
	void cursorsSurviveRemovalOfTheirElement() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode();
		g.createEdge(a, b);
		g.createEdge(b, a);
		g.createEdge(a, a);
		for (EdgeCursor c = a.edges(); c.ok(); c.next()) {
			g.removeEdge(c.edge());
		}
		assertEquals(0, g.edgeCount());
		g.createNode();
		for (NodeIterator c = g.nodes(); c.ok(); c.next()) {
			g.removeNode(c.node());
		}
		assertTrue(g.isEmpty());
	}

	@Test
	void edgesAreInsertedNextToTheirReferenceEdge() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode();
		Edge e1 = g.createEdge(a, b), e2 = g.createEdge(a, b);
		Edge before = g.createEdge(a, e2, b, e1, 1, 0);
		assertEquals(Arrays.asList(e1, before, e2), walk(a.outEdges()));
		assertEquals(Arrays.asList(e1, before, e2), walk(b.inEdges()));
		Edge first = g.createEdge(a, null, b, null, 1, 1);
		assertSame(first, a.firstOutEdge());
		assertSame(e1, first.nextOutEdge());
	}

	@Test
	void moveSubGraphCutsEdgesToNodesThatStay() {
		GraphElement g = new GraphElement(), h = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c);
		List<Byte> events = new ArrayList<>();
		h.addGraphListener(e -> events.add(e.getType()));
		g.moveSubGraph(new NodeList(new Node[] {b, c}), h);
		assertNull(ab.graph());
		assertSame(h, bc.graph());
		assertSame(h, c.graph());
		assertEquals(1, c.index());
		assertEquals(0, bc.index());
		assertEquals(1, g.nodeCount());
		assertEquals(0, g.edgeCount());
		assertEquals(Arrays.asList((byte) 10), events);
	}

	@Test
	void listenerGetsChangesInsidePrePostBracket() {
		GraphElement g = new GraphElement();
		List<GraphEventArgs> events = new ArrayList<>();
		GraphListener l = events::add;
		g.addGraphListener(l);
		g.firePreEvent();
		Node a = g.createNode(), b = g.createNode();
		Edge e = g.createEdge(a, b);
		g.removeNode(a);
		g.reinsertNode(a);
		g.firePostEvent();
		List<Byte> types = new ArrayList<>();
		for (GraphEventArgs x : events) {
			types.add(x.getType());
			assertSame(g, x.getGraph());
		}
		assertEquals(Arrays.asList((byte) 12, (byte) 0, (byte) 0, (byte) 1, (byte) 2, (byte) 4, (byte) 5, (byte) 3, (byte) 6, (byte) 13), types);
		assertSame(e, events.get(6).getData());
		assertSame(a, events.get(7).getData());
		g.removeGraphListener(l);
		g.createNode();
		assertEquals(10, events.size());
	}

	@Test
	void nodeAndEdgeMapsAndDataProviders() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode();
		Edge e = g.createEdge(a, b);
		MutableIntMap nodes = g.createNodeMap();
		MutableIntMap edges = g.createEdgeMap();
		nodes.setInt(a, 3);
		nodes.setBool(b, true);
		edges.setDouble(e, 2.5);
		g.addDataProvider("w", edges);
		assertEquals(3, nodes.getInt(a));
		assertEquals(0, nodes.getInt(e));
		assertFalse(nodes.getBool(e));
		assertTrue(nodes.getBool(b));
		assertEquals(2.5, g.getDataProvider("w").getDouble(e));
		assertNull(g.getDataProvider("x"));
		g.disposeNodeMap(nodes);
		assertNull(nodes.get(a));
	}
}
