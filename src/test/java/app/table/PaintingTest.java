package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.geom.Rect;
import app.geom.OrientedBox;
import app.graph.Edge;
import app.graph.Node;
import app.layout.DefaultNodeLabelModel;
import app.layout.LabelLayoutFactory;
import app.layout.NodeLabelLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class PaintingTest {

	static BufferedImage paint(Graph g, Renderer r) {
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		gr.setColor(Color.white);
		gr.fillRect(0, 0, 300, 200);
		r.paint(gr, g);
		gr.dispose();
		return img;
	}

	static int rgb(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) & 0xffffff;
	}

	/** Whether a pixel near (x, y) is dark. */
	static boolean darkNear(BufferedImage img, int x, int y) {
		for (int i = -1; i <= 1; i++) {
			for (int j = -1; j <= 1; j++) {
				if ((img.getRGB(x + i, y + j) & 0xff) < 128) {
					return true;
				}
			}
		}
		return false;
	}

	static int darkIn(BufferedImage img, Rect r) {
		int n = 0;
		for (int x = (int) r.x; x < r.x + r.width; x++) {
			for (int y = (int) r.y; y < r.y + r.height; y++) {
				n += (img.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	void layeredRendererPaintsNodesEdgesAndLabels() {
		Graph g = new Graph();
		Node a = g.createLabeledNode(50, 50, "x"), b = g.createNodeAt(250, 50);
		g.getNodeRealizer(a).setFillColor(Color.red);
		g.getNodeRealizer(b).setFillColor(Color.blue);
		g.getEdgeRealizer(g.createEdge(a, b)).appendBend(150, 150);
		BufferedImage img = paint(g, new LayeredRenderer());
		assertEquals(0xff0000, rgb(img, 60, 60));
		assertEquals(0x0000ff, rgb(img, 240, 60));
		assertTrue(darkNear(img, 100, 100));
		assertEquals(0xffffff, rgb(img, 150, 50));
		Rect box = g.getNodeRealizer(a).label(0).getBox();
		assertTrue(darkIn(img, box) > 0);

		// the layer painter skips what lies outside the clip
		img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		gr.clipRect(0, 0, 120, 200);
		new LayerPainter().paint(gr, g);
		assertEquals(0xff0000, rgb(img, 60, 60));
		assertEquals(0, rgb(img, 240, 60));
	}

	@Test
	void aClippedPictureNodeLeavesTheClipAsItFoundIt() {
		Graph picture = new Graph();
		picture.getNodeRealizer(picture.createNodeAt(0, 0)).setFillColor(Color.red);
		Graph g = new Graph();
		ImageFigure2 f = new ImageFigure2();
		f.setPicture(picture);
		f.setClipEnabled(true);
		g.setNodeRealizer(g.createNodeAt(100, 100), f);
		f.setSize(100, 80);
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		gr.clipRect(0, 0, 250, 150);
		f.paint(gr);
		assertEquals(new Rectangle(0, 0, 250, 150), gr.getClipBounds());
		// the picture, scaled into the 80 by 60 inside the insets, is clipped to that area alone
		assertEquals(0xff0000, rgb(img, (int) f.getCenterX() + 25, (int) f.getCenterY() + 25));
	}

	@Test
	void aTransformedLayerPaintsItsContentAsItIsUntilItsMatrixChanges() {
		Rectangle box = new Rectangle(10, 10, 40, 30);
		TransformedLayer t = new TransformedLayer(StyleUtil.asRenderable(new Paintable() {
			public void paint(Graphics2D gr) {
				gr.setColor(Color.red);
				gr.fill(box);
			}

			public Rectangle getBounds() {
				return box;
			}
		}));
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		t.paint(img.createGraphics());
		assertEquals(0xff0000, rgb(img, 15, 15));
		assertEquals(0, rgb(img, 55, 45));
		assertEquals(box, t.getBounds());
	}

	@Test
	void configuredLookOfABaseShape() {
		GenericNodeRealizer f = GenericNodeRealizer.getFactory();
		Map m = f.newMap();
		ShapePainter ellipse = new ShapePainter(ShapePainter.SHAPE_ELLIPSE);
		m.put(PaintHandler.class, ellipse);
		m.put(HitTester.class, ellipse);
		f.register("ellipse", m);
		assertSame(ellipse, f.lookup("ellipse", HitTester.class));
		assertThrows(IllegalArgumentException.class, () -> f.applyConfig(new BaseShape(), "none"));

		BaseShape s = new BaseShape();
		f.applyConfig(s, "ellipse");
		s.setFrame(new java.awt.geom.Rectangle2D.Double(100, 50, 100, 60));
		s.setFillColor(Color.green);
		Graph g = new Graph();
		g.createNodeWithRealizer(s);
		assertTrue(s.contains(150, 80));
		assertFalse(s.contains(103, 53));
		BufferedImage img = paint(g, new LayeredRenderer());
		assertEquals(0x00ff00, rgb(img, 150, 80));
		assertEquals(0xffffff, rgb(img, 103, 53));
		assertEquals("ellipse", ((BaseShape) s.copy()).getCustomConfiguration());
	}

	@Test
	void labelsArePlacedByTheirModels() {
		Graph g = new Graph();
		Node a = g.createNodeAt(50, 100), b = g.createNodeAt(250, 100);
		Edge e = g.createEdge(a, b);
		EdgeStyle r = g.getEdgeRealizer(e);
		EdgeLabel l = r.createLabel();
		l.setText("mid");
		LinePlacer placer = new LinePlacer();
		l.setModel(placer, placer.createDefaultState());
		r.addLabel(l);
		Point c = l.getShape().getBounds();
		assertEquals(150, c.x, 0.5);
		assertEquals(100, c.y, 0.5);
		assertSame(e, g.getEdgeOf(l));

		NodeLabel n = g.getNodeRealizer(a).createLabel();
		n.setText("up");
		n.setModel(new DefaultNodeLabelModel(), new Point(0, -40));
		g.getNodeRealizer(a).addLabel(n);
		assertEquals(60, n.getShape().getBounds().y, 1e-9);
		n.setModel(NodeLabel.INTERNAL);
		n.setPosition(NodeLabel.TOP);
		assertEquals(85, n.getBox().y, 1e-9);

		// through the label factory of the graph: the label lands on the box it was made for
		LabelLayoutFactory lf = g.getLabelLayoutFactory();
		NodeLabelLayout made = lf.createNodeLabel(b, new OrientedBox(230, 70, 40, 10));
		lf.attachNodeLabel(b, made);
		assertEquals(new Point(250, 65), made.getShape().getBounds());
		assertSame(b, g.getNodeOf(made));
		assertThrows(IllegalArgumentException.class, () -> lf.attachNodeLabel(b, made));

		BufferedImage img = paint(g, new LayeredRenderer());
		assertTrue(darkIn(img, l.getBox()) > 0);
		assertTrue(darkIn(img, n.getBox()) > 0);
		Graphics2D gr = img.createGraphics();
		GradientPaint gradient = new GradientPaint(0, 0, Color.red, 10, 0, Color.blue);
		gr.setPaint(gradient);
		n.paint(gr);
		assertSame(gradient, gr.getPaint(), "a painted label puts back the caller's paint");
	}

	@Test
	void wrapperShowsItsActiveChild() {
		Wrapper w = new Wrapper();
		DropShadowable red = new DropShadowable(), blue = new DropShadowable();
		red.setFillColor(Color.red);
		blue.setFillColor(Color.blue);
		blue.setLayer(ShapePainter.SHAPE_ELLIPSE);
		w.addChild(red);
		w.addChild(blue);
		w.setRealizer(red);
		Graph g = new Graph();
		Node v = g.createNodeWithRealizer(w);
		w.setFrame(new java.awt.geom.Rectangle2D.Double(100, 50, 60, 60));
		assertEquals(100, red.getX());
		assertEquals(0xff0000, rgb(paint(g, new LayeredRenderer()), 103, 53));

		List names = new ArrayList();
		g.addEventListener(ev -> names.add(ev.getPropertyName()));
		w.setRealizer(blue);
		assertEquals(List.of("realizer"), names);
		blue.setFrame(red.getBoundsRect());
		BufferedImage img = paint(g, new LayeredRenderer());
		assertEquals(0x0000ff, rgb(img, 130, 80));
		assertEquals(0xffffff, rgb(img, 103, 53));
		assertSame(v, blue.getNode());
		assertEquals(ShapePainter.SHAPE_ELLIPSE, w.getLayer());
		Wrapper copy = (Wrapper) w.copy();
		assertEquals(2, copy.getChildCount());
		assertNotSame(blue, copy.getRealizer());
		assertEquals(Color.blue, copy.getFillColor());
	}

	@Test
	void edgePathFollowsMovedNodes() {
		Graph g = new Graph();
		Node a = g.createNodeAt(50, 50), b = g.createNodeAt(150, 50);
		EdgeStyle r = g.getEdgeRealizer(g.createEdge(a, b));
		assertEquals(135, r.endPoint().getX(), 1e-3);
		g.setNodeCenter(b, 250, 50);
		assertEquals(235, r.endPoint().getX(), 1e-3);
		g.moveContentsTo(0, 0);
		assertEquals(200, r.endPoint().getX(), 1e-3);
	}
}
