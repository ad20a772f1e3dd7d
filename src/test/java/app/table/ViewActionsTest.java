package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import app.graph.EdgeList;
import app.graph.NodeIterator;
import app.graph.NodeList;
import java.awt.event.ActionEvent;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ViewActionsTest {

	@Test
	void theAlignActionsMoveTheSelectedNodesToASideOfTheirBox() {
		Graph g = new Graph();
		GraphView view = new GraphView(g);
		Node a = g.createSizedNode(10, 10, 20, 20, ""), b = g.createSizedNode(100, 50, 40, 40, ""), c = g.createNodeAt(300, 300);
		g.setNodeSelected(a, true);
		g.setNodeSelected(b, true);
		ActionEvent e = new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "");
		view.getActionMap().get(ViewActions.ALIGN_RIGHT).actionPerformed(e);
		assertEquals(100, g.getNodeX(a), 1e-9);
		assertEquals(80, g.getNodeX(b), 1e-9);
		view.getActionMap().get(ViewActions.ALIGN_BOTTOM).actionPerformed(e);
		assertEquals(50, g.getNodeY(a), 1e-9);
		view.getActionMap().get(ViewActions.ALIGN_LEFT).actionPerformed(e);
		assertEquals(80, g.getNodeX(a), 1e-9);
		assertEquals(285, g.getNodeX(c), 1e-9, "unselected nodes stay");
		view.getActionMap().get(ViewActions.UNDO).actionPerformed(e);
		view.getActionMap().get(ViewActions.UNDO).actionPerformed(e);
		assertEquals(100, g.getNodeX(a), 1e-9);
		assertEquals(0, g.getNodeY(a), 1e-9);
	}

	@Test
	void viewActionChangesTheGraphInOneStepAndKeepsTheSelection() {
		Graph g = new Graph();
		GraphView view = new GraphView(g);
		Node a = g.createNodeAt(0, 0), b = g.createNodeAt(50, 0);
		g.setNodeSelected(a, true);
		new ViewAction(view) {
			protected void applyState(Graph graph, NodeList nodes, EdgeList edges, Map nodeMap, Map edgeMap) {
				for (NodeIterator i = nodes.nodes(); i.ok(); i.next()) {
					nodeMap.put(i.node(), graph.createNodeAt(100, 100));
					graph.removeNode(i.node());
				}
			}
		}.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, ""));
		assertFalse(g.contains(a));
		Node made = g.getSelectedNodes().node();
		assertEquals(100, g.getNodeCenterX(made), 1e-9);
		assertEquals(1, new NodeList(g.getSelectedNodes()).size(), "the replacement stands for the selected node");
		UndoTest.key(view, "ctrl Z");
		assertTrue(g.contains(a));
		assertFalse(g.contains(made));
		assertTrue(g.contains(b));
	}
}
