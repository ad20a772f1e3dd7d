package app.table;

import static app.table.UndoTest.key;
import static org.junit.jupiter.api.Assertions.*;

import app.geom.Rect;
import app.graph.Edge;
import app.graph.Node;
import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ClipboardTest {

	@Test
	void copyTheSelectionAndPasteItIntoTheGraphAndIntoASecondGraph() {
		Graph g = new Graph();
		GraphView view = app.Example.createView(g);
		Node a = g.createLabeledNode(50, 50, "a"), b = g.createNodeAt(200, 50), c = g.createNodeAt(50, 200);
		Edge ab = g.createEdge(a, b);
		g.getEdgeRealizer(ab).appendBend(120, 10);
		g.createEdge(a, c);
		g.setNodeSelected(a, true);
		g.setNodeSelected(b, true);
		key(view, "ctrl C");
		key(view, "ctrl V");
		assertEquals(5, g.nodeCount());
		assertEquals(3, g.edgeCount(), "only the edge between copied nodes comes along");
		assertFalse(g.isNodeSelected(a));
		Edge copy = g.getSelectedEdges().edge();
		assertEquals("a", g.getNodeLabel(copy.source()));
		assertEquals(70, g.getNodeCenterX(copy.source()), 1e-9);
		assertEquals(30, g.getEdgeRealizer(copy).bendAt(0).getY(), 1e-9);
		key(view, "ctrl Z");
		assertEquals(3, g.nodeCount(), "a paste is one step");

		Graph h = new Graph();
		GraphView other = app.Example.createView(h);
		key(other, "ctrl V");
		assertEquals(2, h.nodeCount());
		assertEquals(1, h.edgeCount());
		assertNotSame(g.getNodeRealizer(a), h.getNodeRealizer(h.firstNode()));

		g.setNodeSelected(a, true);
		g.setNodeSelected(b, true);
		key(view, "ctrl X");
		assertEquals(1, g.nodeCount());
		key(view, "ctrl V");
		assertEquals(3, g.nodeCount());
	}

	@Test
	void aPastedLabelIsPaintedInItsBox() {
		Graph g = app.Example.createGraph(), h = new Graph();
		g.setNodeSelected(g.nodeArray()[1], true);
		ShapeClipboard clipboard = new ShapeClipboard(new Clipboard("test"));
		clipboard.copy(g);
		clipboard.paste(h);
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		new LayeredRenderer().paint(img.createGraphics(), h);
		Rect box = h.getNodeRealizer(h.firstNode()).getLabel().getBox();
		int text = 0;
		for (int x = (int) box.x; x < box.x + box.width; x++) {
			for (int y = (int) box.y; y < box.y + box.height; y++) {
				text += img.getRGB(x, y) == Color.black.getRGB() ? 1 : 0;
			}
		}
		assertTrue(text > 0, "no text of " + h.getNodeLabel(h.firstNode()) + " in " + box);
	}
}
