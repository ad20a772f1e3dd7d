package app.table;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import app.graph.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/** Renders a graph into a screen-compatible image, which needs a display (Xvfb in CI). */
class StyleUtilWindowTest {

	@Test
	void rendersTheRegionOfAGraphToAnImage() {
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs a display");
		Graph g = new Graph();
		Node n = g.createNodeAt(100, 80);
		g.getNodeRealizer(n).setFillColor(Color.RED);
		Paintable graph = new Paintable() {
			public void paint(Graphics2D gr) {
				new LayeredRenderer().paint(gr, g);
			}

			public Rectangle getBounds() {
				return g.getBoundingBox();
			}
		};
		Bounds r = g.getNodeRealizer(n);
		Rectangle region = new Rectangle((int) r.getX() - 10, (int) r.getY() - 10, 80, 60);
		BufferedImage img = StyleUtil.renderToImage(StyleUtil.asRenderable(graph), region, null);
		assertEquals(80, img.getWidth());
		// the node's top-left corner lies at (10, 10) of the image, its inside just beyond
		assertEquals(Color.RED.getRGB(), img.getRGB(15, 15));
		assertEquals(0, img.getRGB(2, 2) >>> 24);

		// a high quality view keeps text antialiasing on besides its own hints
		Object[] textHint = new Object[1];
		StyleUtil.renderToImage(StyleUtil.asRenderable(new Paintable() {
			public void paint(Graphics2D gr) {
				textHint[0] = gr.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
			}

			public Rectangle getBounds() {
				return region;
			}
		}), region, new GraphView(g));
		assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, textHint[0]);
	}
}
