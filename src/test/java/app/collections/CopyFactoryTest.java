package app.collections;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.MutableIntMap;
import app.graph.NodeList;

import org.junit.jupiter.api.Test;

class CopyFactoryTest {

	/** A graph whose copy factory copies the data under "name" (nodes and edges) and "w" (edges). */
	static class DataGraph extends GraphElement {
		protected GraphSpec createRenderer() {
			return new CopyFactory(new EdgeCopyFactory(super.createRenderer(), "w"), "name");
		}
	}

	@Test
	void copyCarriesDataByKey() {
		GraphElement g = new DataGraph();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		Edge ab = g.createEdge(a, b);
		g.createEdge(b, c);
		MutableIntMap names = Defaults.newMap(), w = g.createEdgeMap();
		names.set(a, "A");
		names.set(ab, "AB");
		w.setDouble(ab, 1.5);
		g.addDataProvider("name", names);
		g.addDataProvider("w", w);

		GraphElement copy = g.copy();
		assertNotSame(g, copy);
		assertEquals(3, copy.nodeCount());
		assertEquals(2, copy.edgeCount());
		Node a2 = copy.firstNode();
		Edge ab2 = copy.firstEdge();
		assertSame(a2, ab2.source());
		assertEquals("A", copy.getDataProvider("name").get(a2));
		assertEquals("AB", copy.getDataProvider("name").get(ab2));
		assertEquals(1.5, copy.getDataProvider("w").getDouble(ab2));
		assertFalse(((java.util.Map) copy.getDataProvider("name")).containsKey(copy.nodeArray()[1]));

		GraphElement part = new GraphElement(g, new NodeList(new Node[] {a, b}).nodes());
		assertEquals(2, part.nodeCount());
		assertEquals(1, part.edgeCount());
		DataMap partNames = part.getDataProvider("name");
		assertEquals("A", partNames.get(part.firstNode()));
	}

	@Test
	void listsAndMapsOfTheHelpers() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode();
		MutableIntMap ranks = Defaults.intMap(new int[] {0, 0});
		ranks.setInt(a, 7);
		ranks.setBool(b, true);
		assertEquals(7, ranks.getInt(a));
		assertEquals(1, ranks.get(b));
		NodeList l = new NodeList(g.nodes());
		l.sort(SortUtil.comparatorFor(ranks));
		assertSame(b, l.first());
		assertEquals(2.5, Defaults.fromDoubles(new double[] {0, 2.5}).getDouble(b));

		app.graph.NodeIterator c = ListUtil.toNodeList(java.util.Arrays.asList(a, b));
		c.next();
		assertSame(b, c.current());
		java.util.Iterator it = ListUtil.toIterator(l.nodes());
		assertSame(b, it.next());
		assertSame(a, it.next());
		assertFalse(it.hasNext());
	}
}
