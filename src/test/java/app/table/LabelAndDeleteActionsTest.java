package app.table;

import static org.junit.jupiter.api.Assertions.*;

import a.h.a.b.InputException;
import a.h.a.b.InputHandler;
import a.h.a.b.ParseEvent;
import a.h.a.c.OutputException;
import a.h.a.c.WriteContext;
import a.h.a.c.WriteEvent;
import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graphml.reader.GraphMLReader;
import app.graphml.table.TableNodeSerializer;
import app.graphml.writer.GraphMLWriter;
import app.graphml.writer.Serializer;
import app.grid.layout.EdgeGroup;
import app.grid.layout.EdgeGroupLabelModel;
import app.grid.layout.Folder;
import app.grid.layout.FolderList;
import app.grid.layout.Group;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class LabelAndDeleteActionsTest {

	@Test
	void theEditorOpensOnTheSelectedLabelAndTheNewTextLands() {
		Graph g = new Graph();
		Node v = g.createLabeledNode(1000, 1000, "old");
		GraphView view = new GraphView(g);
		view.setSize(400, 300);
		view.setViewPoint(900, 900);
		Action edit = view.getActionMap().get(ViewActions.EDIT_LABEL);
		edit.actionPerformed(null);
		assertNull(view.getLabelEditor(), "nothing selected, nothing to edit");
		NodeLabel label = g.getNodeRealizer(v).getLabel();
		g.setLabelSelected(label, true);
		edit.actionPerformed(null);
		JTextComponent editor = (JTextComponent) view.getLabelEditor();
		assertEquals("old", editor.getText(), "a label in the shown graph area, far from the pixel origin");
		editor.setText("new");
		view.commit();
		assertEquals("new", label.getText());
	}

	@Test
	void aSelectedTableWithoutLabelsGetsOneInItsFirstRow() {
		Graph g = new Graph();
		Folder t = new Folder();
		Node v = g.createNode();
		g.setNodeRealizer(v, t);
		GraphView view = new GraphView(g);
		view.setSize(400, 300);
		g.setNodeSelected(v, true);
		new CanvasAction(view).actionPerformed(null);
		assertEquals(1, t.labelCount());
		assertSame(t.getFolderList().getRow(0), EdgeGroupLabelModel.groupOf(t.getLabel(0)));
		assertNotNull(view.getLabelEditor());
	}

	@Test
	void theSelectionIsDeleted() {
		Graph g = new Graph();
		Node a = g.createLabeledNode(0, 0, "a"), b = g.createNode(), c = g.createNode(), d = g.createNode();
		Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c);
		g.setEdgeSelected(ab, true);
		EdgeStyle path = g.getEdgeRealizer(bc);
		g.setBendSelected(path.appendBend(5, 5), true);
		EdgeLabel edgeLabel = new EdgeLabel("e");
		path.addLabel(edgeLabel);
		g.setLabelSelected(edgeLabel, true);
		NodeLabel second = new NodeLabel("second");
		g.getNodeRealizer(a).addLabel(second);
		g.setLabelSelected(second, true);
		Bounds rb = g.getNodeRealizer(b);
		rb.addItem(new NodePort());
		rb.addItem(new NodePort());
		rb.getItem(1).setSelected(true);
		g.setNodeSelected(d, true);
		Folder t = new Folder();
		g.setNodeRealizer(g.createNode(), t);
		FolderList l = t.getFolderList();
		EdgeGroup lane = l.addRow();
		lane.setSelected(true);
		Group column = l.addColumn();
		column.setSelected(true);
		NodeLabel laneLabel = t.createLabel();
		t.addLabel(laneLabel);
		t.placeInEdgeGroup(laneLabel, lane, true, 0);
		GraphView view = new GraphView(g);
		view.getActionMap().get(ViewActions.SELECTION_NAME).actionPerformed(null);
		assertNull(ab.getGraph());
		assertSame(g, bc.getGraph());
		assertEquals(0, path.bendCount());
		assertEquals(0, path.labelCount());
		assertFalse(g.contains(d));
		assertEquals(1, g.getNodeRealizer(a).labelCount());
		assertEquals(1, rb.getItemCount(), "only the selected port goes");
		assertFalse(rb.getItem(0).isSelected());
		assertEquals(2, l.getRowCount(), "rows stay unless the mask says so");

		SelectionAction delete = new SelectionAction(view);
		delete.setSelectionMask(SelectionAction.SELECT_ALL);
		delete.actionPerformed(null);
		assertEquals(List.of(l.getRow(0)), l.getRows());
		assertEquals(List.of(l.getColumn(0)), l.getColumns());
		assertEquals(0, t.labelCount(), "the label of the deleted row goes with it");
	}

	@Test
	void aPortLabelModelIsWrittenAndReadBack() throws Exception {
		PortLabelModelSerializer handler = new PortLabelModelSerializer();
		Graph g = withPortedNodes();
		Node v = g.createNode();
		Bounds r = g.getNodeRealizer(v);
		NodeLabel label = r.createLabel();
		r.addLabel(label);
		label.setModel(new PortLabelModel(5, false), new PortLabelModelParameter(r.getPortReference(r.getItem(1)), (byte) 2));
		GraphMLWriter w = new GraphMLWriter();
		w.addSerializer(new Serializer() {
			protected Object readValue(WriteContext context, Object node) {
				return g.getNodeRealizer((Node) node).getLabel(0);
			}

			protected void writeValue(WriteContext context, Object value) throws OutputException {
				handler.writeNode(new WriteEvent(((NodeLabel) value).getLabelModel(), context));
				handler.writeNode(new WriteEvent(((NodeLabel) value).getModelParameter(), context));
			}
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		w.write(g, out);

		List results = new ArrayList();
		GraphMLReader reader = new GraphMLReader();
		reader.addInputHandler(new InputHandler() {
			public void readNode(ParseEvent e) throws InputException {
				handler.readNode(e);
				results.add(e.getResult());
			}
		});
		Graph read = withPortedNodes();
		reader.read(read, new ByteArrayInputStream(out.toByteArray()));
		PortLabelModel model = (PortLabelModel) results.get(0);
		assertEquals(5, model.getOffset());
		assertFalse(model.isLocalCandidatesEnabled());
		PortLabelModelParameter p = (PortLabelModelParameter) results.get(1);
		Bounds copy = read.getNodeRealizer(read.firstNode());
		assertSame(copy.getItem(1), PortLabelModel.findPort(copy, p));
		assertEquals(2, p.position);
	}

	@Test
	void aTableNodeLabelKeepsItsPortLabelModelThroughGraphML() throws Exception {
		Graph g = new Graph();
		Folder t = new Folder();
		t.addItem(new NodePort());
		t.addItem(new NodePort());
		g.setNodeRealizer(g.createNode(), t);
		NodeLabel label = t.createLabel();
		t.addLabel(label);
		label.setModel(new PortLabelModel(5, false), new PortLabelModelParameter(t.getPortReference(t.getItem(1)), (byte) 2));
		GraphMLWriter w = new GraphMLWriter();
		w.addOutputHandler(new TableNodeSerializer());
		w.addOutputHandler(new PortLabelModelSerializer());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		w.write(g, out);

		GraphMLReader reader = new GraphMLReader();
		reader.addInputHandler(new TableNodeSerializer());
		reader.addInputHandler(new PortLabelModelSerializer());
		Graph read = withPortedNodes();
		reader.read(read, new ByteArrayInputStream(out.toByteArray()));
		NodeLabel copy = read.getNodeRealizer(read.firstNode()).getLabel(0);
		assertEquals(5, ((PortLabelModel) copy.getLabelModel()).getOffset());
		PortLabelModelParameter p = (PortLabelModelParameter) copy.getModelParameter();
		assertEquals(1, p.port);
		assertEquals(2, p.position);
	}

	private static Graph withPortedNodes() {
		Graph g = new Graph();
		Bounds r = g.getDefaultNodeRealizer();
		for (int i = 0; i < 2; i++) {
			NodePort port = new NodePort();
			port.setModelParameter(new Point(10 * i, 0));
			r.addItem(port);
		}
		return g;
	}
}
