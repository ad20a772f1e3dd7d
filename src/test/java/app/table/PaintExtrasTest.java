package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class PaintExtrasTest {

	/** A horizontal and a vertical edge that cross at (150, 100). */
	static BufferedImage paintCrossing(PathSink bridges) {
		Graph g = new Graph();
		g.createEdge(g.createNodeAt(-100, 100), g.createNodeAt(400, 100));
		g.createEdge(g.createNodeAt(150, -100), g.createNodeAt(150, 300));
		LayeredRenderer r = new LayeredRenderer();
		r.setHintTarget(bridges);
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		gr.setColor(Color.white);
		gr.fillRect(0, 0, 300, 200);
		r.paint(gr, g);
		gr.dispose();
		return img;
	}

	static boolean dark(BufferedImage img, int x, int y) {
		return (img.getRGB(x, y) & 0xff) < 128;
	}

	@Test
	void horizontalEdgeBridgesTheVerticalOne() {
		BufferedImage plain = paintCrossing(null), bridged = paintCrossing(new PathSink());
		assertTrue(dark(plain, 147, 100));
		assertFalse(dark(plain, 147, 96));
		// the line leaves the crossing free and arcs over it
		assertFalse(dark(bridged, 147, 100));
		boolean arc = false;
		for (int y = 94; y <= 97; y++) {
			arc |= dark(bridged, 147, y);
		}
		assertTrue(arc);
		assertTrue(dark(bridged, 150, 120));
		assertTrue(dark(bridged, 120, 100));
	}

	@Test
	void colourAnimationOfANodeReachesItsEndValues() {
		Graph g = new Graph();
		Bounds node = g.getNodeRealizer(g.createNodeAt(0, 0));
		node.setFillColor(new Color(200, 0, 0));
		node.setLineColor(Color.black);
		Bounds end = node.copy();
		end.setFillColor(new Color(0, 0, 200));
		end.setStrokeColor(Color.white);
		end.setAltFillColor(Color.green);
		end.setCenter(100, 50);
		int[] calls = new int[2];
		StyleOwner owner = new StyleOwner() {
			public void prepare() {
				calls[0]++;
			}

			public void apply() {
				calls[1]++;
			}
		};
		StyleInterpolator a = new StyleInterpolator(node, end, true, owner, 300, new StyleListener(new GraphView(g)));
		a.prepare();
		a.update(0.5);
		assertEquals(new Color(100, 0, 100), node.getFillColor());
		assertEquals(new Color(127, 127, 127), node.getLineColor());
		assertEquals(50, node.getCenterX(), 1e-9);
		a.update(1);
		a.finish();
		assertEquals(new Color(0, 0, 200), node.getFillColor());
		assertEquals(Color.white, node.getLineColor());
		assertEquals(Color.green, node.getAltFillColor());
		assertEquals(100, node.getCenterX(), 1e-9);
		assertArrayEquals(new int[] {1, 1}, calls);
	}
}
