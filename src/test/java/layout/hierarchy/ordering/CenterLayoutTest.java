package layout.hierarchy.ordering;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.layout.SimpleLayoutGraph;

import org.junit.jupiter.api.Test;

class CenterLayoutTest {

	@Test
	void childrenSideBySideAndParentsCentredOverTheMiddle() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Node r = g.node(0, 0, 20, 10), a = g.node(0, 0, 20, 10), b = g.node(0, 0, 20, 10), c = g.node(0, 0, 20, 10);
		Node d = g.node(0, 0, 20, 10), e = g.node(0, 0, 20, 10);
		g.edge(r, a);
		Edge rb = g.edge(r, b);
		g.edge(r, c);
		g.edge(a, d);
		g.edge(a, e);
		CenterLayout layout = new CenterLayout(10);
		assertTrue(layout.canLayout(g));
		layout.doLayout(g);

		assertEquals(0, g.getY(r));
		assertEquals(30, g.getY(a));
		assertEquals(60, g.getY(e));
		assertEquals(30, g.getX(e) - g.getX(d), "children of a lie 10 apart");
		assertEquals((g.getCenter(d).x + g.getCenter(e).x) / 2, g.getCenter(a).x, "a is centred between its two children");
		assertEquals(30, g.getX(b) - g.getX(a), "b keeps 10 from a; e, below, does not push it");
		assertEquals(30, g.getX(c) - g.getX(b));
		assertEquals(g.getCenter(b).x, g.getCenter(r).x, "r is centred over its middle child");
		assertEquals(new Point(g.getCenter(b).x, 30), g.getTargetPoint(rb));
		assertEquals(new Point(g.getCenter(r).x, 10), g.getSourcePoint(rb));
	}

	@Test
	void treesAreSetSideBySide() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Node r1 = g.node(0, 0, 20, 10), r2 = g.node(0, 0, 20, 10), x = g.node(0, 0, 40, 10);
		g.edge(r1, x);
		new CenterLayout(5).doLayout(g);

		assertEquals(10, g.getX(r1), "a single child is centred under its parent");
		assertEquals(60, g.getX(r2), "the second tree starts 20 right of the first");
		assertEquals(0, g.getY(r2));
	}
}
