package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import app.graph.view.GraphModel;
import java.awt.event.ActionEvent;
import org.junit.jupiter.api.Test;

class GroupActionTest {

	@Test
	void theGroupActionOfTheViewGroupsTheSelectedNodes() {
		Graph g = new Graph();
		GraphModel m = new GraphModel(g);
		Node a = g.createNodeAt(50, 50), b = g.createNodeAt(150, 50), c = g.createNodeAt(50, 150);
		g.setNodeSelected(a, true);
		g.setNodeSelected(b, true);
		GraphView view = new GraphView(g);
		new ViewActions(view).createActionMap().get(ViewActions.GROUP).actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, ""));
		Node group = m.getParent(a);
		assertTrue(m.isGroupNode(group));
		assertSame(group, m.getParent(b));
		assertNull(m.getParent(c));
		assertEquals("Group", g.getNodeRealizer(group).getText());
	}

	@Test
	void groupingKeepsOnlyTheSelectedNodesSelected() {
		Graph g = new Graph();
		GraphModel m = new GraphModel(g);
		Node a = g.createNodeAt(50, 50), b = g.createNodeAt(150, 50), c = g.createNodeAt(50, 150);
		g.setNodeSelected(a, true);
		g.setNodeSelected(b, true);
		GroupAction group = new GroupAction(new GraphView(g));
		group.setKeepSelected(true);
		group.actionPerformed(null);
		assertTrue(m.isGroupNode(m.getParent(a)));
		assertTrue(g.isNodeSelected(a));
		assertTrue(g.isNodeSelected(b));
		assertFalse(g.isNodeSelected(c));
	}
}
