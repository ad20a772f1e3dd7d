package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class SelectionHostTest {

	Graph g = new Graph();
	Node a = g.createNodeAt(30, 30), b = g.createNodeAt(150, 30), c = g.createNodeAt(150, 120);
	GraphView view = new GraphView(g);

	static int handlePixels(Paintable p) {
		BufferedImage img = new BufferedImage(220, 180, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		gr.setColor(Color.white);
		gr.fillRect(0, 0, 220, 180);
		p.paint(gr);
		gr.dispose();
		int n = 0;
		for (int x = 0; x < 220; x++) {
			for (int y = 0; y < 180; y++) {
				n += img.getRGB(x, y) == SelectionHost.HANDLE_COLOR.getRGB() ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	void drawnEdgeMarksItsTargetWithAHandle() {
		SelectionHost host = new SelectionHost(view, a);
		SelectionPaintable p = host.paintable;
		assertTrue(host.isEdgeCursorVisible());
		assertEquals(0, handlePixels(p));

		host.moveTo(150, 120);
		assertSame(c, SelectionHost.selectedNode(host));
		assertTrue(handlePixels(p) > 100);
		assertTrue(p.getBounds().contains(host.handleOf(g.getNodeRealizer(c)).getBounds()));

		g.removeNode(c);
		assertNull(SelectionHost.selectedNode(host));
		assertEquals(0, handlePixels(p));

		host.moveTo(152, 28);
		Edge e = host.finish();
		assertSame(a, e.source());
		assertSame(b, e.target());
		assertFalse(SelectionHost.isEnabled(host));
	}
}
