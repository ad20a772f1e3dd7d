package app.diagram.serial;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Insets2;
import app.graph.Node;
import app.graph.view.Copyable;
import app.graph.view.GraphModel;
import app.table.Bounds;
import app.table.ContextRegistry;
import app.table.DropShadowable;
import app.table.EdgeStyle;
import app.table.EdgeLabel;
import app.table.Graph;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class GraphSerializerFactoryTest {

	/** A style property value that only ExternalizableCodec can write. */
	public static class Triple implements Externalizable {
		int a, b, c;

		public Triple() {
		}

		Triple(int a, int b, int c) {
			this.a = a;
			this.b = b;
			this.c = c;
		}

		public void writeExternal(ObjectOutput out) throws IOException {
			out.writeInt(a);
			out.writeInt(b);
			out.writeInt(c);
		}

		public void readExternal(ObjectInput in) throws IOException {
			a = in.readInt();
			b = in.readInt();
			c = in.readInt();
		}

		public String toString() {
			return a + "/" + b + "/" + c;
		}
	}

	/** A realizer with border insets, as group and folder nodes have. */
	public static class InsetShape extends DropShadowable implements Copyable {
		Insets2 insets = new Insets2(0, 0, 0, 0);

		public InsetShape() {
		}

		InsetShape(Bounds r) {
			super(r);
			if (r instanceof InsetShape) {
				insets = ((InsetShape) r).insets;
			}
		}

		public Bounds copyWith(Bounds r) {
			return new InsetShape(r);
		}

		public Insets2 getInsets() {
			return insets;
		}

		public Insets2 getBorderInsets() {
			return insets;
		}

		public void setBorderInsets(Insets2 i) {
			insets = i;
		}

		public boolean isCollapsed() {
			return false;
		}

		public void setCollapsed(boolean b) {
		}
	}

	static final String NODES = "<section name=\"node\"><attribute key=\"id\" type=\"int\">0</attribute></section>"
			+ "<section name=\"node\"><attribute key=\"id\" type=\"int\">1</attribute></section>";

	static Graph read(Graph g, String graph) throws IOException {
		String xml = "<?xml version=\"1.0\"?><section name=\"xgml\"><section name=\"graph\">" + graph + "</section></section>";
		GraphSerializerFactory.read(g, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return g;
	}

	static String edge(String content) {
		return "<section name=\"edge\"><attribute key=\"source\" type=\"int\">0</attribute><attribute key=\"target\" type=\"int\">1</attribute>"
				+ content + "</section>";
	}

	@Test
	void edgeToMissingNodeIsSkippedAndBadNumberReadsAsZero() throws IOException {
		Graph g = read(new Graph(), "<section name=\"node\"><attribute key=\"id\" type=\"int\">0</attribute><section name=\"graphics\">"
				+ "<attribute key=\"x\" type=\"double\">1,5</attribute><attribute key=\"w\" type=\"double\">40</attribute></section></section>"
				+ "<section name=\"node\"><attribute key=\"id\" type=\"int\">1</attribute></section>"
				+ "<section name=\"edge\"><attribute key=\"source\" type=\"int\">0</attribute><attribute key=\"target\" type=\"int\">9</attribute></section>"
				+ edge(""));
		assertEquals(2, g.nodeCount());
		assertEquals(1, g.edgeCount());
		assertSame(g.firstNode(), g.firstEdge().getSource());
		Bounds r = g.getNodeRealizer(g.firstNode());
		assertEquals(0, r.getX());
		assertEquals(40, r.getWidth());
	}

	@Test
	void labelGraphicsStyleTheLabelOfTheirIndex() throws IOException {
		Graph g = new Graph();
		EdgeStyle defaults = g.getDefaultEdgeRealizer();
		defaults.setText("first");
		EdgeLabel second = defaults.createLabel();
		second.setText("second");
		defaults.addLabel(second);
		read(g, NODES + edge("<section name=\"LabelGraphics\"><attribute key=\"text\" type=\"String\">styled</attribute>"
				+ "<attribute key=\"color\" type=\"String\">#FF0000</attribute></section>"));
		EdgeStyle r = g.getEdgeRealizer(g.firstEdge());
		assertEquals("styled", r.getLabel(0).getText());
		assertEquals(Color.red, r.getLabel(0).getTextColor());
		assertEquals("second", r.getLabel(1).getText());
	}

	@Test
	void aRelativeIconOfAGraphReadFromAStreamIsSkipped() throws IOException {
		Graph g = read(new Graph(), NODES + edge("<section name=\"LabelGraphics\"><attribute key=\"text\" type=\"String\">styled</attribute>"
				+ "<attribute key=\"icon\" type=\"String\">img/a.png</attribute></section>"));
		EdgeLabel label = g.getEdgeRealizer(g.firstEdge()).getLabel(0);
		assertEquals("styled", label.getText());
		assertNull(label.getIcon());
		assertEquals(1, g.edgeCount());
	}

	@Test
	void defaultNodeSizeFollowsTheLabel() throws IOException {
		Graph g = read(new Graph(), "<attribute key=\"defaultnodesize\" type=\"String\">labelsize</attribute>"
				+ "<attribute key=\"defaultnodeinsetshorizontal\" type=\"double\">7</attribute>"
				+ "<section name=\"node\"><attribute key=\"id\" type=\"int\">0</attribute><attribute key=\"label\" type=\"String\">a wide label</attribute>"
				+ "<section name=\"graphics\"><attribute key=\"h\" type=\"double\">50</attribute></section></section>");
		Bounds r = g.getNodeRealizer(g.firstNode());
		assertEquals(r.getLabel().getWidth() + 14, r.getWidth(), 1e-9);
		assertEquals(50, r.getHeight());
	}

	static String attr(String key, double value) {
		return "<attribute key=\"" + key + "\" type=\"double\">" + value + "</attribute>";
	}

	@Test
	void folderNodeInsetsAndInterEdgeEnds() throws IOException {
		Graph g = new Graph();
		g.setDefaultNodeRealizer(new InsetShape());
		read(g, "<attribute key=\"hierarchic\" type=\"int\">1</attribute>"
				+ "<section name=\"node\"><attribute key=\"id\" type=\"int\">0</attribute></section>"
				+ "<section name=\"node\"><attribute key=\"id\" type=\"int\">1</attribute><section name=\"graphics\">"
				+ attr("topBorderInset", 1) + attr("leftBorderInset", 2) + attr("bottomBorderInset", 3) + attr("rightBorderInset", 4) + "</section>"
				+ "<section name=\"graph\"><section name=\"node\"><attribute key=\"id\" type=\"int\">0</attribute></section></section></section>"
				+ edge("<attribute key=\"id\" type=\"int\">5</attribute>")
				+ "<section name=\"interedge\"><attribute key=\"sourcePath\" type=\"String\">0</attribute>"
				+ "<attribute key=\"targetPath\" type=\"String\">1:0</attribute><attribute key=\"representative\" type=\"int\">5</attribute></section>");
		GraphModel model = GraphModel.forGraph(g);
		Node folder = g.firstEdge().getTarget();
		Insets2 i = ((InsetShape) g.getNodeRealizer(folder)).getInsets();
		assertEquals("1.0 2.0 3.0 4.0", i.top + " " + i.left + " " + i.bottom + " " + i.right);
		Node[] ends = model.getEdgeEnds(g.firstEdge());
		assertSame(g.firstNode(), ends[0]);
		assertSame(((Graph) model.getInnerGraph(folder)).firstNode(), ends[1]);
	}

	@Test
	void stylePropertiesReadThroughTheirCodecs() throws IOException {
		String binary = ExternalizableCodec.instance().convertToString(new Triple(7, 8, 9), Triple.class);
		Graph g = read(new Graph(), NODES + edge("<section name=\"graphics\"><attribute key=\"customconfiguration\" type=\"String\">c</attribute>"
				+ "<attribute key=\"userdata\" type=\"String\">12</attribute><attribute key=\"userdataclass\" type=\"String\">java.lang.Long</attribute>"
				+ "<section name=\"styleproperties\">"
				+ "<section name=\"property\"><attribute key=\"name\" type=\"String\">bin</attribute><attribute key=\"binaryValue\" type=\"String\">" + binary + "</attribute></section>"
				+ "<section name=\"property\"><attribute key=\"name\" type=\"String\">num</attribute><attribute key=\"valueClass\" type=\"String\">java.lang.Integer</attribute><attribute key=\"value\" type=\"String\">3</attribute></section>"
				+ "<section name=\"property\"><attribute key=\"name\" type=\"String\">lost</attribute><attribute key=\"valueClass\" type=\"String\">no.Such</attribute><attribute key=\"value\" type=\"String\">3</attribute></section>"
				+ "</section></section>"));
		ContextRegistry r = (ContextRegistry) g.getEdgeRealizer(g.firstEdge());
		assertEquals(12L, r.getUserData());
		assertEquals("7/8/9", String.valueOf(r.getProperty("bin")));
		assertEquals(3, r.getProperty("num"));
		assertNull(r.getProperty("lost"));
		assertEquals(2, r.getStyleProperties().size());
		assertThrows(IllegalArgumentException.class, () -> ExternalizableCodec.instance().convertToString("text", String.class));
	}
}
