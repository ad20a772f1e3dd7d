package app;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.NodeIterator;
import app.table.Bounds;
import app.table.CursorHolder;
import app.table.EditMode;
import app.table.Graph;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ExampleTest {

	@Test
	void theExampleViewShowsTheLaidOutGraph() {
		Graph g = Example.createGraph();
		assertEquals(5, g.nodeCount());
		assertEquals(6, g.edges().size());
		CursorHolder view = Example.createView(g);
		assertTrue(java.util.Arrays.stream(view.getMouseListeners()).anyMatch(l -> l instanceof EditMode));
		view.setSize(640, 480);
		view.fitContent();
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		view.paint(gr);
		gr.dispose();
		double y = Double.NaN;
		int layers = 0;
		for (NodeIterator i = g.nodes(); i.ok(); i.next()) {
			Bounds r = g.getNodeRealizer(i.node());
			int px = view.toViewX(r.getX() + 4), py = view.toViewY(r.getY() + 4);
			assertEquals(r.getFillColor().getRGB(), img.getRGB(px, py), "fill of " + r.getText());
			if (r.getY() != y) {
				layers++;
				y = r.getY();
			}
		}
		assertTrue(layers > 1);
		assertEquals(0xffffff, img.getRGB(1, 1) & 0xffffff);
	}
}
