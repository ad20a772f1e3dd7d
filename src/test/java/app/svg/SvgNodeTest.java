package app.svg;

import static org.junit.jupiter.api.Assertions.*;

import app.io.InvalidDataException;
import app.table.BaseShape;
import app.table.Bounds;
import app.table.DropShadowable;
import app.table.GenericNodeRealizer;
import app.table.Graph;
import app.table.LayeredRenderer;
import app.table.PaintHandler;
import app.table.Wrapper;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SvgNodeTest {

	/** 100 by 50, its left half red. */
	static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='50'>"
			+ "<rect x='0' y='0' width='50' height='50' fill='#ff0000'/></svg>";

	@TempDir
	Path dir;

	URL file(String name, String text) throws IOException {
		return Files.writeString(dir.resolve(name), text).toUri().toURL();
	}

	static BufferedImage paint(Graph g) {
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		gr.setColor(Color.white);
		gr.fillRect(0, 0, 300, 200);
		new LayeredRenderer().paint(gr, g);
		gr.dispose();
		return img;
	}

	static int rgb(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) & 0xffffff;
	}

	static byte[] state(Bounds r) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			r.writeState(out);
		}
		return bytes.toByteArray();
	}

	static void read(Bounds r, byte[] state) throws Exception {
		r.readState(new ObjectInputStream(new ByteArrayInputStream(state)));
	}

	@Test
	void graphicNodeShowsTheDocumentScaledToTheNode() throws Exception {
		SvgGraphicNode r = new SvgGraphicNode(file("a.svg", SVG));
		assertTrue(r.getSvgModel().isLoaded());
		assertEquals(100, r.getWidth());
		assertEquals(50, r.getHeight());
		r.setBounds(40, 40, 200, 100);
		Graph g = new Graph();
		g.createNodeWithRealizer(r);
		BufferedImage img = paint(g);
		assertEquals(0xff0000, rgb(img, 45, 45));
		assertEquals(0xff0000, rgb(img, 135, 135));
		assertEquals(0xffffff, rgb(img, 145, 60));
		assertEquals(0xffffff, rgb(img, 35, 60));
		assertEquals(0xffffff, rgb(img, 60, 145));
	}

	@Test
	void pickFindsTheBorderOnlyFromInsideToOutside() throws Exception {
		SvgGraphicNode r = new SvgGraphicNode(file("a.svg", SVG));
		Point2D p = new Point2D.Double();
		assertTrue(r.findIntersection(50, 25, 150, 25, p));
		assertEquals(100, p.getX(), 1e-6);
		assertFalse(r.findIntersection(150, 25, 50, 25, p));
		assertFalse(r.findIntersection(50, 25, 50, 25, p));
	}

	@Test
	void imageNodePaintsTheDocumentAsTheShapeContent() throws Exception {
		GenericNodeRealizer f = GenericNodeRealizer.getFactory();
		Map m = f.newMap();
		m.put(PaintHandler.class, new SvgImageNode(file("a.svg", SVG)));
		f.register("svg", m);
		BaseShape s = new BaseShape();
		f.applyConfig(s, "svg");
		s.setBounds(50, 50, 100, 100);
		Graph g = new Graph();
		g.createNodeWithRealizer(s);
		BufferedImage img = paint(g);
		assertEquals(0xff0000, rgb(img, 55, 140));
		assertEquals(0xffffff, rgb(img, 110, 100));
	}

	@Test
	void stateKeepsUrlAndDocument() throws Exception {
		URL url = file("a.svg", SVG);
		Wrapper w = new Wrapper();
		w.addChild(new SvgGraphicNode(url));
		byte[] state = state(w);
		Files.delete(dir.resolve("a.svg"));
		Wrapper back = new Wrapper();
		read(back, state);
		SvgGraphicNode r = (SvgGraphicNode) back.getChild(0);
		assertEquals(url, r.getUrl());
		assertTrue(r.getSvgModel().isLoaded());

		// version 0: the base state, then the URL alone
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeByte(0);
			new DropShadowable().writeState(out);
			out.writeObject(file("b.svg", SVG));
		}
		r = new SvgGraphicNode();
		read(r, bytes.toByteArray());
		assertTrue(r.getSvgModel().isLoaded());

		assertThrows(InvalidDataException.class, () -> read(new SvgGraphicNode(), versionOf(7)));
	}

	@Test
	void emptyWrapperStateReadsBack() throws Exception {
		Wrapper back = new Wrapper();
		read(back, state(new Wrapper()));
		assertEquals(0, back.getChildCount());
		assertNull(back.getRealizer());
	}

	static byte[] versionOf(int v) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeByte(v);
		}
		return bytes.toByteArray();
	}

	@Test
	void unreadableDocumentLeavesTheNodeEmpty() throws Exception {
		for (URL url : new URL[] {dir.resolve("none.svg").toUri().toURL(), file("bad.svg", "<svg xmlns='http://www.w3.org/2000/svg'><rect")}) {
			SvgGraphicNode r = new SvgGraphicNode(url);
			assertFalse(r.getSvgModel().isLoaded());
			assertEquals(30, r.getWidth());
			r.setBounds(40, 40, 100, 100);
			Graph g = new Graph();
			g.createNodeWithRealizer(r);
			assertEquals(0xffffff, rgb(paint(g), 60, 60));
			SvgGraphicNode back = new SvgGraphicNode();
			read(back, state(r));
			assertEquals(url, back.getUrl());
			assertFalse(back.getSvgModel().isLoaded());
		}
	}
}
