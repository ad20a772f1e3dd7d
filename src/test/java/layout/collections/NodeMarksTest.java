package layout.collections;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.Defaults;
import app.collections.EdgeBuffer;
import app.collections.LayerCursor;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.MutableIntMap;

import org.junit.jupiter.api.Test;

class NodeMarksTest {

	@Test
	void hideAndRestore() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), ca = g.createEdge(c, a), bb = g.createEdge(b, b);
		NodeMarks marks = new NodeMarks(g);
		marks.hideEdges(new EdgeList(ca));
		marks.hideNode(b);
		assertEquals(2, g.nodeCount());
		assertEquals(0, g.edgeCount());
		marks.restoreEdges();
		assertSame(g, ca.graph());
		assertNull(ab.graph());
		marks.restoreAll();
		assertEquals(3, g.nodeCount());
		assertEquals(4, g.edgeCount());
		assertEquals(4, b.degree());
		assertSame(g, bb.graph());
		assertSame(b, bc.source());
		assertEquals(2, c.degree());

		EdgeBuffer buffer = new EdgeBuffer(g);
		buffer.add(a);
		assertEquals(2, g.edgeCount());
		buffer.clear();
		assertEquals(2, a.degree());
	}

	@Test
	void layerCursorShowsOnePartition() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		g.createEdge(a, c);
		MutableIntMap part = Defaults.newMap();
		part.setInt(a, 1);
		part.setInt(b, 2);
		part.setInt(c, 1);
		LayerCursor cursor = new LayerCursor(g, part);
		cursor.showPartition(2);
		assertEquals(1, g.nodeCount());
		assertSame(b, g.firstNode());
		cursor.showPartition(1);
		assertEquals(2, g.nodeCount());
		assertEquals(1, g.edgeCount());
		cursor.restore();
		assertEquals(3, g.nodeCount());
	}
}
