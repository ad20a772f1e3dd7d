package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class ElementFactoryTest {

	Graph g = new Graph();
	Node a = g.createNodeAt(0, 0), b = g.createNodeAt(100, 0);
	Edge ab = g.createEdge(a, b);
	ElementFactory sync = new ElementFactory(g, g.getSpec());

	static Object in(ElementFactory f, GraphElement target, Object element) {
		for (Iterator it = f.copiesOf(element); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Node ? ((Node) o).getGraph() == target : ((Edge) o).getGraph() == target) {
				return o;
			}
		}
		return null;
	}

	@Test
	void copiesFollowTheGraphAndTheGraphFollowsACopy() {
		Graph all = (Graph) sync.addCopy(null);
		Graph big = (Graph) sync.addCopy(new Style() {
			public boolean accepts(Node v) {
				return v != a;
			}

			public boolean appliesTo(Edge e) {
				return true;
			}
		});
		assertEquals(2, all.nodeCount());
		assertEquals(1, all.edgeCount());
		assertEquals(1, big.nodeCount());
		assertEquals(100, all.getNodeRealizer((Node) in(sync, all, b)).getCenterX());

		Node c = g.createNode();
		Edge bc = g.createEdge(b, c);
		assertEquals(3, all.nodeCount());
		assertEquals(1, big.edgeCount());

		g.removeEdge(bc);
		assertEquals(1, all.edgeCount());
		assertEquals(0, big.edgeCount());
		Node cAll = (Node) in(sync, all, c);
		g.removeNode(c);
		assertEquals(2, all.nodeCount());
		g.reinsertNode(c);
		g.reinsertEdge(bc);
		assertEquals(3, all.nodeCount());
		assertEquals(2, all.edgeCount());
		assertSame(cAll, in(sync, all, c));

		g.changeEdge(ab, b, a);
		Edge abCopy = (Edge) in(sync, all, ab);
		assertSame(in(sync, all, b), abCopy.source());
		assertSame(in(sync, all, a), abCopy.target());

		// a change of a copy reaches the graph and, through it, the other copies
		all.removeNode((Node) in(sync, all, b));
		assertEquals(2, g.nodeCount());
		assertEquals(0, g.edgeCount());
		assertEquals(1, big.nodeCount());
		Node d = all.createNode();
		assertEquals(3, g.nodeCount());
		assertEquals(2, big.nodeCount());
		assertNotNull(in(sync, big, ElementFactory.counterpart(sync, all, d, g)));
	}

	@Test
	void eachEventTypeGoesToItsRecord() {
		List records = new ArrayList();
		g.addGraphListener(new GraphEventDispatcher(sync, records::add));
		Node c = g.createNode();
		Edge bc = g.createEdge(b, c);
		g.changeEdge(bc, c, b);
		g.removeEdge(bc);
		g.reinsertEdge(bc);
		g.removeNode(c);
		g.reinsertNode(c);
		Graph other = new Graph();
		g.moveSubGraph(new app.graph.NodeList(c), other);
		List kinds = new ArrayList();
		for (Object r : records) {
			kinds.add(r.getClass().getSimpleName());
		}
		assertEquals(List.of("SegmentLinker", "ScopedBinder", "EdgeCopier", "SubtreeCursor", "ChildEdgeCollector",
				"SubtreeCursor", "ListBinder", "ElementPruner", "ListBinder"), kinds);
	}
}
