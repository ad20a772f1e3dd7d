package layout.algo;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import app.graph.GraphElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeVisitorTest {

	@Test
	void depthFirstVisitOrder() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode(), e = g.createNode();
		g.createEdge(a, c);
		g.createEdge(a, d);
		g.createEdge(c, b);
		g.createEdge(b, a);
		List<Object> seen = new ArrayList<>();
		new NodeVisitor() {
			protected void visit(Node node, int index) {
				assertEquals(seen.size(), index);
				seen.add(node);
			}
		}.start(g);
		assertEquals(List.of(a, c, b, d, e), seen);
	}
}
