package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.LayoutExecutor;
import app.graph.Edge;
import app.graph.Node;
import org.junit.jupiter.api.Test;

class DelegatingRouterTest {

	@Test
	void ownerIsToldTheMapsOfACopy() {
		Graph g = new Graph(), copy = new Graph();
		Node a = g.createNode(), b = g.createNode();
		Edge e = g.createEdge(a, b);
		LayoutListenerOwner owner = new LayoutListenerOwner();
		new LayoutExecutor(new DelegatingRouter(owner, new DefaultSpec())).execute(g, g.nodes(), g.edges(), copy);
		assertSame(g, owner.source);
		Edge c = (Edge) owner.edgeMap.get(e);
		assertSame(copy, c.getGraph());
		assertSame(owner.nodeMap.get(a), c.source());
	}
}
