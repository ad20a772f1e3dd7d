package app.graphml.table;

import static org.junit.jupiter.api.Assertions.*;

import a.h.a.b.InputException;
import app.geom.Insets2;
import app.graph.Node;
import app.graphml.reader.GraphMLReader;
import app.graphml.writer.GraphMLWriter;
import app.grid.layout.EdgeGroup;
import app.grid.layout.EdgeGroupLabelModel;
import app.grid.layout.Folder;
import app.grid.layout.FolderList;
import app.grid.layout.Group;
import app.table.NodeLabel;
import app.table.Graph;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class TableNodeSerializerTest {

	@Test
	void aTableNodeIsWrittenAndReadBackEqual() throws Exception {
		Graph g = new Graph();
		Folder t = new Folder();
		t.setDefaultRowHeight(40);
		t.setDefaultColumnInsets(new Insets2(25, 0, 0, 0));
		FolderList l = t.getFolderList();
		l.setInsets(new Insets2(5, 6, 7, 8));
		l.getRow(0).setMinimumHeight(30);
		l.getRow(0).setHeight(90);
		EdgeGroup lanes = l.addRow();
		lanes.setInsets(new Insets2(1, 25, 2, 3));
		lanes.getLastRow();
		EdgeGroup lane = lanes.getLastRow();
		lane.setHeight(45);
		l.getColumn(0).setWidth(150);
		Group c = l.addColumn();
		c.addColumn().setMinimumWidth(50);
		c.addColumn();
		NodeLabel label = t.createLabel();
		label.setText("Lane");
		t.addLabel(label);
		t.placeInEdgeGroup(label, lane, true, 2);
		g.setNodeRealizer(g.createNode(), t);
		t.setLocation(10, 20);
		Node other = g.createNode();
		g.createEdge(g.firstNode(), other);

		Graph read = read(write(g), false);
		assertEquals(2, read.nodeCount());
		assertEquals(1, read.edgeCount());
		Folder u = (Folder) read.getNodeRealizer(read.firstNode());
		assertEquals(t.getBoundsRect(), u.getBoundsRect());
		assertEquals(describe(t), describe(u));
		NodeLabel copy = u.getLabel(0);
		assertEquals("Lane", copy.getText());
		assertSame(u.getFolderList().getRow(1).getRowAt(1), EdgeGroupLabelModel.groupOf(copy));
		assertEquals(label.getShape().getBounds().x, copy.getShape().getBounds().x, 1e-9);
	}

	@Test
	void aTypedSerializerSkipsALabelOfAnUnknownRow() throws Exception {
		Graph g = new Graph();
		Folder t = new Folder();
		NodeLabel label = t.createLabel();
		t.addLabel(label);
		t.placeInEdgeGroup(label, t.getFolderList().getRow(0), false, 0);
		g.setNodeRealizer(g.createNode(), t);
		String xml = write(g).replaceAll("ref=\"[a-z0-9]+\"", "ref=\"nowhere\"");
		assertThrows(InputException.class, () -> read(xml, false));
		Graph typed = read(xml, true);
		assertEquals(0, typed.getNodeRealizer(typed.firstNode()).labelCount());
	}

	private static String write(Graph g) throws Exception {
		GraphMLWriter w = new GraphMLWriter();
		w.addOutputHandler(new TableNodeSerializer());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		w.write(g, out);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static Graph read(String xml, boolean typed) throws Exception {
		GraphMLReader r = new GraphMLReader();
		r.addInputHandler(new TableNodeSerializer(typed));
		Graph g = new Graph();
		r.read(g, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return g;
	}

	private static String describe(Folder t) {
		return t.getDefaultColumnWidth() + " " + t.getDefaultMinimumColumnWidth() + " " + t.getDefaultRowHeight() + " " + t.getDefaultMinimumRowHeight()
				+ " " + t.getDefaultColumnInsets() + " " + t.getDefaultRowInsets() + " " + t.isAutoResizeTable() + " " + t.getFolderList().getInsets()
				+ describe(t.getFolderList().getRows()) + describe(t.getFolderList().getColumns());
	}

	private static String describe(List items) {
		StringBuilder b = new StringBuilder("[");
		for (Object o : items) {
			if (o instanceof EdgeGroup) {
				EdgeGroup r = (EdgeGroup) o;
				b.append(r.getHeight()).append('/').append(r.getMinimumHeight()).append(r.getInsets()).append(describe(r.getRows()));
			} else {
				Group c = (Group) o;
				b.append(c.getWidth()).append('/').append(c.getMinimumWidth()).append(c.getInsets()).append(describe(c.getColumns()));
			}
		}
		return b.append(']').toString();
	}
}
