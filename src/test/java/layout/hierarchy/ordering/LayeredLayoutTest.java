package layout.hierarchy.ordering;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.layout.SimpleLayoutGraph;

import org.junit.jupiter.api.Test;

class LayeredLayoutTest {

	@Test
	void layersPlacesAndConnectsEachComponentAndKeepsEveryEdge() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Node a = g.node(0, 0, 30, 20), b = g.node(0, 0, 30, 20), c = g.node(0, 0, 30, 20), d = g.node(0, 0, 30, 20);
		Node x = g.node(0, 0, 30, 20), y = g.node(0, 0, 30, 20);
		Edge ab = g.edge(a, b);
		Edge ac = g.edge(a, c);
		g.edge(b, d);
		g.edge(c, d);
		g.edge(x, y);
		Edge yx = g.edge(y, x);

		new LayeredLayout().doLayout(g);

		assertEquals(6, g.edgeCount(), "the back edge of each component comes back");
		assertSame(x, yx.target());
		assertEquals(0, g.getY(a));
		assertEquals(0, g.getY(x));
		assertEquals(80, g.getY(b));
		assertEquals(80, g.getY(c));
		assertEquals(80, g.getY(y));
		assertEquals(160, g.getY(d));
		Node[][] rows = {{a, x}, {b, c, y}};
		for (Node[] row : rows) {
			java.util.Arrays.sort(row, java.util.Comparator.comparingDouble(g::getX));
			for (int i = 1; i < row.length; i++) {
				assertTrue(g.getX(row[i]) - g.getX(row[i - 1]) - 30 >= 20, "nodes keep the node spacing");
			}
		}
		Edge first = g.getX(b) < g.getX(c) ? ab : ac;
		assertEquals(new Point(g.getX(a) + 7.5, 20), g.getSourcePoint(first), "a's first port leads to its left successor");
		assertEquals(new Point(g.getX(first.target()) + 15, 80), g.getTargetPoint(first));
	}

	@Test
	void aViewGraphLosesTheBendsFromBefore() {
		app.table.Graph g = new app.table.Graph();
		Edge e = g.createEdge(g.createNode(), g.createNode());
		g.getEdgeRealizer(e).appendBend(500, 500);

		new LayeredLayout().doLayout(g);

		assertEquals(0, g.getEdgeRealizer(e).bendCount());
	}
}
