package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;

class PointListTest {

	@Test
	void walkAndKeepLists() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		NodeList l = new NodeList(g.nodes());
		l.sort(Comparator.comparingInt(n -> -((Node) n).index()));
		assertEquals(Arrays.asList(c, b, a), l);
		l.reverse();
		assertSame(a, l.first());
		assertSame(c, l.last());
		ListCell cb = l.firstCell().next();
		assertSame(b, cb.value());
		l.insertBefore(c, cb);
		l.insertAfter(a, null);
		l.insertBefore(b, null);
		assertEquals(Arrays.asList(a, a, c, b, c, b), l);
		assertSame(a, l.popNode());
		l.removeCell(cb);
		List<Object> walked = new ArrayList<>();
		for (NodeIterator it = l.nodes(); it.ok(); it.next()) {
			walked.add(it.node());
		}
		assertEquals(Arrays.asList(a, c, c, b), walked);
		assertEquals(3, new java.util.HashSet<Object>(l).size());

		EdgeList edges = new EdgeList(g.createEdge(a, b));
		edges.add(g.createEdge(b, c));
		edges.add(g.createEdge(c, a));
		for (EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
			if (ec.edge().target() != a) {
				edges.removeAt(ec);
			}
		}
		assertEquals(1, edges.size());
		assertSame(a, edges.popEdge().target());
	}

	@Test
	void listIteratorEditsTheCells() {
		PointList l = new PointList(new Object[] {"a", "b", "c"});
		ListIterator it = l.listIterator(1);
		assertEquals("b", it.next());
		it.remove();
		it.add("x");
		assertEquals("x", it.previous());
		it.set("y");
		assertEquals(Arrays.asList("a", "y", "c"), l);
		assertEquals("c", l.get(2));
		assertSame(l.lastCell(), l.cellOf("c"));
		assertEquals("c", l.removeLast());
		assertEquals(Arrays.asList("a", "y"), l);
	}

	@Test
	void cursorsMoveBothWays() {
		PointList l = new PointList(Arrays.asList(1, 2, 3));
		ItemCursor c = l.cursor();
		c.toLast();
		c.prev();
		assertEquals(2, c.current());
		c.next();
		c.next();
		assertFalse(c.ok());
		c.toFirst();
		assertEquals(1, c.current());
		assertEquals(3, c.size());
	}
}
