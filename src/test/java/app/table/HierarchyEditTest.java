package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeList;
import app.graph.view.GraphModel;
import app.graph.view.GraphTree;
import java.awt.event.ActionEvent;
import org.junit.jupiter.api.Test;

class HierarchyEditTest {

	final Graph g = new Graph();
	final GraphModel m = new GraphModel(g);
	final Node a = g.createNodeAt(0, 0), b = g.createNodeAt(100, 0), c = g.createNodeAt(300, 0);
	final Edge ac = g.createEdge(a, c);

	@Test
	void closingTheSelectedGroupIsUndoneAndRedone() {
		new GraphTree(m);
		GraphView view = new GraphView(g);
		Node inner = m.groupNodes(new NodeList(new Node[] {a, b}));
		Node outer = m.groupNodes(new NodeList(new Node[] {inner, c}));
		g.unselectAll();
		g.setNodeSelected(inner, true);
		view.getActionMap().get(ViewActions.CLOSE_GROUP).actionPerformed(new ActionEvent(view, 0, ""));
		assertTrue(m.isFolderNode(inner));
		assertEquals(2, m.getInnerGraph(inner).nodeCount());
		assertSame(inner, ac.source(), "the edge leaving the group ends at the folder node");
		assertTrue(g.isNodeSelected(inner));
		assertTrue(UndoTest.key(view, "ctrl Z"));
		assertTrue(m.isGroupNode(inner));
		assertSame(g, a.getGraph());
		assertSame(inner, m.getParent(a));
		assertSame(a, ac.source());
		assertTrue(UndoTest.key(view, "ctrl Y"));
		assertTrue(m.isFolderNode(inner));
		assertSame(inner, ac.source());
		UndoTest.key(view, "ctrl Z");
		UndoTest.key(view, "ctrl Z");
		assertNull(m.getParent(inner), "the second grouping is undone");
		assertFalse(g.contains(outer));
		UndoTest.key(view, "ctrl Y");
		assertTrue(m.isGroupNode(outer));
		assertSame(outer, m.getParent(c));
	}

	@Test
	void recursiveClosingTakesTheInnerGroupsFirst() {
		GraphView view = new GraphView(g);
		Node inner = m.groupNodes(new NodeList(new Node[] {a, b}));
		Node outer = m.groupNodes(new NodeList(new Node[] {inner, c}));
		g.setNodeSelected(inner, true);
		g.setNodeSelected(outer, true);
		CloseGroupsAction close = new CloseGroupsAction(view);
		close.setRecursive(true);
		close.actionPerformed(null);
		assertTrue(m.isFolderNode(outer));
		assertTrue(m.isFolderNode(inner));
		assertSame(m.getInnerGraph(outer), inner.getGraph());
		assertEquals(1, g.nodeCount());
	}

	@Test
	void recordedEndsOfAnEdgeAreUndone() {
		GraphView view = new GraphView(g);
		m.setEdgeEnds(ac, b, c);
		UndoTest.key(view, "ctrl Z");
		assertNull(m.getEdgeEnds(ac));
		UndoTest.key(view, "ctrl Y");
		assertSame(b, m.getEdgeEnds(ac)[0]);
	}
}
