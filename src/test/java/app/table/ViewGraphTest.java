package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ViewGraphTest {

	@Test
	void buildSelectAndDeleteSelection() {
		Graph g = new Graph();
		Node a = g.createLabeledNode(50, 50, "a");
		Node b = g.createSizedNode(200, 50, 40, 20, "b");
		Node c = g.createNodeAt(120, 150);
		Edge ab = g.createEdge(a, b);
		EdgeStyle r = g.getEdgeRealizer(ab);
		r.appendBend(100, 20);
		r.appendBend(150, 20);
		g.setEdgeLabel(ab, "ab");
		g.createEdge(b, c);
		assertEquals("a", g.getNodeLabel(a));
		assertEquals(180, g.getNodeX(b));
		// the path leaves a (30 x 30 around (50, 50)) on its right side towards the first bend
		Point2D s = r.startPoint();
		assertEquals(65, s.getX(), 1e-3);
		assertEquals(41, s.getY(), 1e-3);
		assertEquals(40, r.endPoint().getY(), 1e-3);

		List events = new ArrayList();
		g.addSelectionListener(e -> events.add(e.getPayload()));
		g.setNodeSelected(c, true);
		g.setBendSelected(r.bendAt(0), true);
		g.setLabelSelected(g.getNodeRealizer(a).label(0), true);
		assertEquals(3, events.size());
		assertFalse(g.isSelectionEmpty());
		assertFalse(g.isSingleSelection());

		g.deleteSelection();
		assertEquals(2, g.nodeCount());
		assertEquals(1, g.edgeCount());
		assertEquals(1, r.bendCount());
		assertEquals(150, r.bendAt(0).getX());
		assertEquals(0, g.getNodeRealizer(a).labelCount());
		assertTrue(g.isSelectionEmpty());

		Graph copy = new Graph(g);
		assertEquals(2, copy.nodeCount());
		EdgeStyle cr = copy.getEdgeRealizer(copy.firstEdge());
		assertNotSame(r, cr);
		assertEquals(1, cr.bendCount());
		assertEquals("ab", cr.getText());
		assertEquals("b", copy.getNodeLabel(copy.firstEdge().target()));
	}

	@Test
	void reverseEdgeKeepsOrTurnsItsParts() {
		Graph g = new Graph();
		Node a = g.createNodeAt(0, 0), b = g.createNodeAt(200, 0);
		Edge e = g.createEdge(a, b);
		EdgeStyle r = g.getEdgeRealizer(e);
		r.appendBend(60, -40);
		r.appendBend(140, -40);
		r.setTargetArrow(ArrowType.STANDARD);
		NodePort port = new NodePort();
		g.getNodeRealizer(a).addItem(port);
		NodePort.restoreLeft(port, r);
		r.setSourcePortOffset(new app.geom.Point(0, 5));
		Point2D start = new Point2D.Double(r.startPoint().getX(), r.startPoint().getY());

		// turned around: the picture stays, source and target swap
		g.applyEdgeFlags(e, Graph.FLAGS_NONE);
		assertSame(b, e.source());
		assertEquals(140, r.bendAt(0).getX());
		assertSame(ArrowType.STANDARD, r.getSourceArrow());
		assertEquals(5, r.getTargetPortOffset().y);
		assertEquals(start.getX(), r.endPoint().getX(), 1e-6);
		assertNull(NodePort.captureLeft(r));

		// kept: bends, arrows, port offsets and node ports stay where they were
		NodePort.restoreLeft(port, r);
		g.applyEdgeFlags(e, Graph.FLAGS_BENDS | Graph.FLAGS_PORTS | Graph.FLAGS_LABELS | Graph.FLAGS_REALIZERS);
		assertSame(a, e.source());
		assertEquals(140, r.bendAt(0).getX());
		assertEquals(60, r.bendAt(1).getX());
		assertSame(ArrowType.STANDARD, r.getSourceArrow());
		assertEquals(5, r.getTargetPortOffset().y);
		assertSame(port, NodePort.captureLeft(r));
	}

	@Test
	void realizerChangesAreReported() {
		Graph g = new Graph();
		Node a = g.createNode();
		List names = new ArrayList();
		g.addEventListener(ev -> names.add(ev.getPropertyName()));
		Bounds old = g.getNodeRealizer(a);
		DropShadowable n = new DropShadowable();
		g.setNodeRealizer(a, n);
		assertEquals(List.of("realizer"), names);
		assertSame(a, n.getNode());
		assertNotSame(old, n);
	}

	@Test
	void realizerStateSurvivesWriteAndRead() throws Exception {
		Graph g = new Graph();
		Edge e = g.createEdge(g.createNode(), g.createNode());
		ClosablePath r = (ClosablePath) g.getEdgeRealizer(e);
		r.setClosed(true);
		r.appendBend(10, 20);
		r.appendBend(30, 40);
		r.setTargetArrow(ArrowType.DIAMOND);
		r.setLineStyle(LineStyle.getInstance(3, LineStyle.DASHED));
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
			r.writeData(out);
		}
		ClosablePath c = new ClosablePath();
		c.readData(new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
		assertTrue(c.isClosed());
		assertEquals(2, c.bendCount());
		assertEquals(40, c.bendAt(1).getY());
		assertSame(ArrowType.DIAMOND, c.getTargetArrow());
		assertSame(r.getLineStyle(), c.getLineStyle());

		// the format tag follows the stream header and the block data header
		byte[] data = bytes.toByteArray();
		assertEquals(1, data[6]);
		data[6] = 2;
		assertThrows(app.io.InvalidDataException.class, () -> new ClosablePath().readData(new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(data))));
	}
}
