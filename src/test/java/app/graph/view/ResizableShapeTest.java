package app.graph.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Insets2;
import app.graph.Node;
import app.graph.NodeList;
import app.io.InvalidDataException;
import app.table.Graph;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ResizableShapeTest {

	final Graph g = new Graph();
	final GraphModel gm = new GraphModel(g);
	final Node a = g.createNode(), b = g.createNode();
	ResizableShape shape;

	@AfterEach
	void noContext() {
		LayoutContext.current = null;
	}

	Node group() {
		g.getNodeRealizer(a).setBounds(100, 100, 30, 30);
		g.getNodeRealizer(b).setBounds(200, 150, 30, 30);
		ResizableShape template = new ResizableShape();
		template.setMargin(new Insets2(1, 2, 3, 4));
		g.setDefaultNodeRealizer(template);
		Node grp = gm.groupNodes(new NodeList(new Node[] { a, b }));
		shape = (ResizableShape) g.getNodeRealizer(grp);
		return grp;
	}

	@Test
	void fitsItsMembersKeepingMarginAndPadding() {
		gm.addHelper(ResizableShape.createDefaultHelper());
		LayoutContext.current = new LayoutContext();
		Node grp = group();
		assertEquals(100 - 15 - 2, shape.getX());
		assertEquals(100 - 15 - 1, shape.getY());
		assertEquals(130 + 30 + 6, shape.getWidth());
		assertEquals(80 + 30 + 4, shape.getHeight());

		g.getNodeRealizer(a).setLocation(60, 100);
		g.computeBounds();
		assertEquals(60 - 17, shape.getX());
		shape.setPadding(new Insets2(5, 5, 5, 5));
		assertEquals(60 - 7, shape.getX());
		assertEquals(170 + 10 + 6, shape.getWidth());

		gm.closeGroup(grp);
		assertTrue(shape.isCollapsed());
		g.computeBounds();
		assertEquals(100, shape.getWidth());
		assertEquals(80, shape.getHeight());
		shape.setAutoSize(true);
		assertEquals(100, shape.getPreferredWidth());
	}

	@Test
	void writesAndReadsItsState() throws Exception {
		shape = new ResizableShape();
		shape.setBounds(10, 20, 150, 90);
		shape.setMargin(new Insets2(1, 2, 3, 4));
		shape.setPadding(new Insets2(5, 6, 7, 8));
		shape.setPreferredWidth(140);
		shape.setAutoSize(true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			shape.writeState(out);
		}
		ResizableShape r = new ResizableShape();
		r.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals("4.0 3.0 7.0 6.0 140.0 true 20.0", r.getMargin().right + " " + r.getMargin().bottom + " " + r.getPadding().bottom
				+ " " + r.getPadding().left + " " + r.getPreferredWidth() + " " + r.isAutoSize() + " " + r.getY());
		byte[] bad = bytes.toByteArray();
		bad[6] = 1;
		assertThrows(InvalidDataException.class, () -> new ResizableShape().readState(new ObjectInputStream(new ByteArrayInputStream(bad))));

		ResizableShape copy = (ResizableShape) shape.copy();
		assertEquals(8, copy.getBorderInsets().right);
		assertEquals(140, copy.getPreferredWidth());
	}

	@Test
	void anEditorRunFitsTheDirtyShapesAndLocksThemAfterwards() {
		Node grp = group();
		g.getNodeRealizer(a).setLocation(0, 100);
		ResizableShape clean = new ResizableShape();
		g.setNodeRealizer(b, clean);
		LayoutContext.current = new LayoutContext();
		shape.setDirty(true);
		assertSame(HandleImpl.class, shape.getHandle().getClass());
		EditorContext ec = new EditorContext(g);
		ec.prepare();
		assertEquals(-17, shape.getX());
		assertFalse(shape.isDirty() || shape.isLocked());
		ec.finish();
		assertTrue(shape.isLocked());
		assertFalse(clean.isLocked());
	}
}
