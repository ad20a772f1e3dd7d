package app.diagram.serial;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.graph.view.GraphModel;
import app.table.ArcPath;
import app.table.ArrowType;
import app.table.BaseShape;
import app.table.Bounds;
import app.table.ClosablePath;
import app.table.ContextRegistry;
import app.table.EdgePort;
import app.table.DropShadowable;
import app.table.EdgeStyle;
import app.table.EdgeLabel;
import app.table.NodeLabel;
import app.table.GenericNodeRealizer;
import app.table.ImageNode;
import app.table.Graph;
import app.table.Label;
import app.table.LineStyle;
import app.table.QuadCurvePath;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphWriterTest {

	static Graph roundTrip(Graph g, Graph into) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GraphWriter.write(g, out);
		GraphSerializerFactory.read(into, new ByteArrayInputStream(out.toByteArray()));
		return into;
	}

	static String describe(Graph g) {
		StringBuilder s = new StringBuilder();
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			Bounds r = g.getNodeRealizer(it.node());
			s.append(r.getClass().getSimpleName()).append(r.getBoundsRect()).append(r.getFillColor()).append(r.getFillColor2())
					.append(r.getLineColor()).append(r.getLineStyle().getLineWidth()).append(r.getLineStyle().getLineType());
			if (r instanceof DropShadowable) {
				DropShadowable d = (DropShadowable) r;
				s.append(d.getShapeType()).append(d.getDropShadowColor()).append(d.getDropShadowOffsetX()).append(d.getDropShadowOffsetY());
			}
			if (r instanceof ImageNode) {
				s.append(((ImageNode) r).getImageUrl()).append(((ImageNode) r).isAlphaImage());
			}
			if (r instanceof BaseShape) {
				BaseShape b = (BaseShape) r;
				s.append(b.getCustomConfiguration()).append(b.getUserData()).append(props(b.getStyleProperties()));
			}
			for (int i = 0; i < r.labelCount(); i++) {
				NodeLabel l = r.getLabel(i);
				label(s, l).append(l.getModel()).append(',').append(l.getPosition()).append(',').append(l.getDistance());
				s.append(Math.round(l.getOffset().x)).append(',').append(Math.round(l.getOffset().y));
			}
			s.append('\n');
		}
		for (EdgeCursor it = g.edges(); it.ok(); it.next()) {
			Edge e = it.edge();
			EdgeStyle r = g.getEdgeRealizer(e);
			s.append(r.getClass().getSimpleName()).append(e.getSource().getIndex()).append(e.getTarget().getIndex()).append(r.getColor())
					.append(r.getSourceArrow()).append(r.getTargetArrow()).append(r.getLineStyle().getLineWidth()).append(r.getLineStyle().getLineType())
					.append(r.isReversedPathRendering()).append(r.getSourcePort()).append(r.getTargetPort());
			for (int i = 0; i < r.pointCount(); i++) {
				s.append(r.getPoint(i).getX()).append(',').append(r.getPoint(i).getY()).append(';');
			}
			if (r instanceof ClosablePath) {
				s.append(((ClosablePath) r).isClosed());
			}
			if (r instanceof QuadCurvePath) {
				s.append(((QuadCurvePath) r).getStraightness());
			}
			if (r instanceof ArcPath) {
				s.append(((ArcPath) r).getArcType()).append(((ArcPath) r).getRatio()).append(((ArcPath) r).getHeight());
			}
			if (r instanceof ContextRegistry) {
				ContextRegistry c = (ContextRegistry) r;
				s.append(c.getConfiguration()).append(c.getUserData()).append(props(c.getStyleProperties()));
			}
			for (int i = 0; i < r.labelCount(); i++) {
				label(s, r.getLabel(i));
			}
			s.append('\n');
		}
		return s.toString();
	}

	static String props(Set entries) {
		TreeMap m = new TreeMap();
		for (Object o : entries) {
			m.put(((Map.Entry) o).getKey(), String.valueOf(((Map.Entry) o).getValue()));
		}
		return m.toString();
	}

	static Node[] nodes(Graph g) {
		Node[] nodes = new Node[g.nodeCount()];
		for (NodeIterator it = g.nodes(); it.ok(); it.next()) {
			nodes[it.node().getIndex()] = it.node();
		}
		return nodes;
	}

	static StringBuilder label(StringBuilder s, Label l) {
		return s.append('[').append(l.getText()).append(l.getFontName()).append(l.getFontSize()).append(l.getFontStyle())
				.append(l.getTextColor()).append(l.getBackgroundColor()).append(l.getLineColor()).append(l.getUserData()).append(']');
	}

	@Test
	void writtenGraphReadsBackEqual(@TempDir File dir) throws IOException {
		GenericNodeRealizer.getFactory().register("plain", GenericNodeRealizer.getFactory().newMap());
		Graph g = new Graph();
		Node a = g.createSizedNode(100, 50, 60, 40, "A");
		DropShadowable ra = (DropShadowable) g.getNodeRealizer(a);
		ra.setShapeType((byte) 2);
		ra.setFillColor(Color.red);
		ra.setFillColor2(Color.blue);
		ra.setLineColor(null);
		ra.setLineStyle(LineStyle.getInstance(3, LineStyle.DOTTED));
		ra.setDropShadowColor(Color.gray);
		ra.setDropShadowOffset(4, 5);
		NodeLabel top = ra.getLabel();
		top.setFontSize(14);
		top.setFontStyle(Font.BOLD);
		top.setTextColor(Color.blue);
		top.setBackgroundColor(Color.yellow);
		top.setUserData(7);
		top.setPosition(NodeLabel.TOP);
		NodeLabel free = ra.createLabel();
		free.setText("free");
		ra.addLabel(free);
		free.setOffset(10, -20);
		NodeLabel north = ra.createLabel();
		north.setText("north");
		ra.addLabel(north);
		north.setModel((byte) 5);
		north.setPosition((byte) 108);
		north.setBorderDistance(6);

		BaseShape rb = new BaseShape();
		rb.setConfiguration("plain");
		rb.setBounds(300, 200, 80, 30);
		rb.setUserData(42);
		rb.setProperty("count", 7);
		rb.setProperty("triple", new GraphSerializerFactoryTest.Triple(1, 2, 3));
		rb.setLabel("B");
		Node b = g.createNodeWithRealizer(rb);
		File png = new File(dir, "dot.png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", png);
		ImageNode image = new ImageNode();
		image.setImageUrl(png.toURI().toURL());
		image.setAlphaImage(true);
		g.createNodeWithRealizer(image);

		ClosablePath line = (ClosablePath) g.getEdgeRealizer(g.createEdge(a, b));
		line.appendBend(100, 200);
		line.appendBend(200, 250);
		line.setClosed(true);
		line.setSourceArrow(ArrowType.WHITE_DIAMOND);
		line.setTargetArrow(ArrowType.DELTA);
		line.setLineStyle(LineStyle.getInstance(2, LineStyle.DASHED));
		line.setColor(Color.magenta);
		line.setSourcePort(new EdgePort(15, -10));
		line.setText("e1");
		EdgeLabel second = line.createLabel();
		second.setText("e2");
		second.setFontStyle(Font.ITALIC);
		second.setTextColor(Color.green);
		line.addLabel(second);
		QuadCurvePath quad = new QuadCurvePath();
		quad.setStraightness(0.3);
		quad.setReversedPathRendering(true);
		quad.appendBend(200, 0);
		g.createEdgeWithRealizer(b, a, quad);
		ArcPath arc = new ArcPath();
		arc.setArcType(ArcPath.FIXED_HEIGHT);
		arc.setHeight(20);
		g.createEdgeWithRealizer(a, b, arc);
		ContextRegistry custom = new ContextRegistry();
		custom.setConfiguration("custom");
		custom.setUserData("hello");
		custom.setProperty("triple", new GraphSerializerFactoryTest.Triple(4, 5, 6));
		custom.setProperty("name", "x");
		g.createEdgeWithRealizer(b, b, custom);

		Graph h = roundTrip(g, new Graph());
		assertEquals(3, h.nodeCount());
		assertEquals(4, h.edgeCount());
		assertEquals(describe(g), describe(h));
		assertEquals("1/2/3", String.valueOf(((BaseShape) h.getNodeRealizer(nodes(h)[1])).getProperty("triple")));
		assertEquals(10, Math.round(h.getNodeRealizer(nodes(h)[0]).getLabel(1).getOffset().x));
	}

	@Test
	void innerGraphsGroupsAndInterEdgesReadBack() throws IOException {
		Graph g = new Graph();
		GraphModel model = new GraphModel(g);
		Node a = g.createLabeledNode(0, 0, "a");
		Node folder = model.createNode(g);
		Graph inner = (Graph) model.getInnerGraph(folder);
		Node x = inner.createLabeledNode(10, 10, "x");
		Edge e = g.createEdge(a, folder);
		model.setEdgeEnds(e, a, x);
		Node group = model.createGroupNodeIn(null);
		model.assignNodes(new NodeList(g.createLabeledNode(5, 5, "member")), group);

		Graph h = roundTrip(g, new Graph());
		GraphModel read = GraphModel.forGraph(h);
		Node[] nodes = nodes(h);
		Graph readInner = (Graph) read.getInnerGraph(nodes[1]);
		assertEquals("x", readInner.getNodeLabel(readInner.firstNode()));
		Node[] ends = read.getEdgeEnds(h.firstEdge());
		assertSame(nodes[0], ends[0]);
		assertSame(readInner.firstNode(), ends[1]);
		assertTrue(read.isGroupNode(nodes[2]));
		assertSame(nodes[2], read.getParent(nodes[3]));
	}
}
