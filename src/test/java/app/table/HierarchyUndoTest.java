package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge2;
import app.graph.NodeList;
import app.graph.view.GraphModel;
import app.graph.view.GraphTree;
import java.awt.event.ActionEvent;
import org.junit.jupiter.api.Test;

class HierarchyUndoTest {

	@Test
	void closeGroupsAndUndo() {
		Graph g = new Graph();
		GraphModel m = new GraphModel(g);
		new GraphTree(m);
		Edge2 a = g.createNodeAt(0, 0), b = g.createNodeAt(100, 0), c = g.createNodeAt(300, 0);
		g.createEdge(a, c);
		CursorHolder view = app.Example.createView(g);
		EditHistory h = EditHistory.of(g);
		Edge2 group = m.groupNodes(new NodeList(new Edge2[] {a, b}));
		Edge2 outer = m.groupNodes(new NodeList(new Edge2[] {group, c}));
		g.unselectAll();
		g.setNodeSelected(group, true);
		new RecursiveSelectAction(view).actionPerformed(new ActionEvent(view, 0, ""));
		assertTrue(m.isFolderNode(group));
		assertEquals(2, m.getInnerGraph(group).nodeCount());
		h.undo();
		assertTrue(m.isGroupNode(group));
		assertSame(g, a.getGraph());
		assertSame(group, m.getParent(a));
		h.redo();
		assertTrue(m.isFolderNode(group));
		h.undo();
		h.undo();
		assertNull(m.getParent(group));
		assertFalse(m.isGroupNode(outer));
	}
}
