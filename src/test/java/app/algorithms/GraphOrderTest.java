package app.algorithms;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import app.graph.GraphElement;

import java.util.List;

import org.junit.jupiter.api.Test;

class GraphOrderTest {

	@Test
	void topologicalOrder() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
		g.createEdge(c, a);
		g.createEdge(a, b);
		g.createEdge(d, b);
		assertEquals(List.of(c, d, a, b), GraphOrder.sort(g));
		assertEquals(List.of(b, a, d, c), GraphOrder.sortedNodes(g));
	}

	@Test
	void cycleIsBrokenAtItsFirstNode() {
		GraphElement g = new GraphElement();
		Node p = g.createNode(), q = g.createNode(), r = g.createNode(), s = g.createNode();
		g.createEdge(q, p);
		g.createEdge(p, r);
		g.createEdge(r, q);
		g.createEdge(s, s);
		assertEquals(List.of(p, r, q, s), GraphOrder.sort(g));
	}
}
