package app.graph.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.table.Graph;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GraphModelTest {

	final Graph g = new Graph();
	final GraphModel gm = new GraphModel(g);
	final Node a = g.createNode(), b = g.createNode(), o = g.createNode();

	static List children(GraphModel gm, Node v) {
		List l = new ArrayList();
		for (NodeIterator it = gm.getChildren(v); it.ok(); it.next()) {
			l.add(it.node());
		}
		return l;
	}

	@Test
	void groupsAndUngroupsNodes() {
		Node grp = gm.groupNodes(new NodeList(new Node[] { a, b }));
		assertTrue(gm.isGroupNode(grp));
		assertSame(g, grp.getGraph());
		assertEquals(List.of(a, b), children(gm, grp));
		assertEquals(List.of(o, grp), children(gm, null));
		assertArrayEquals(new Object[] { g, grp }, gm.getPath(a));
		Node inner = gm.groupNodes(new NodeList(a));
		assertSame(grp, gm.getParent(inner));
		assertEquals(2, gm.depth(a));
		assertTrue(gm.isDescendant(grp, a));
		assertFalse(gm.isDescendant(inner, b));

		gm.ungroupNodes(new NodeList(gm.getChildren(grp)));
		assertNull(gm.getParent(b));
		assertNull(gm.getParent(inner));
		assertSame(inner, gm.getParent(a));
		assertTrue(children(gm, grp).isEmpty());
		gm.clearGroup(grp);
		assertFalse(gm.isGroupNode(grp));
	}

	@Test
	void closesAGroupIntoAFolderAndOpensItWithTheEdges() {
		Edge ab = g.createEdge(a, b), ao = g.createEdge(a, o), ob = g.createEdge(o, b);
		Node grp = gm.groupNodes(new NodeList(new Node[] { a, b }));
		Node sub = gm.groupNodes(new NodeList(b));
		Edge ga = g.createEdge(grp, a);
		g.getEdgeRealizer(ao).setSourcePortOffset(new Point(5, 5));

		gm.closeGroup(grp);
		assertEquals(0, g.getEdgeRealizer(ao).getSourcePortOffset().x);
		GraphElement inner = gm.getInnerGraph(grp);
		assertTrue(gm.isFolderNode(grp) && !gm.isGroupNode(grp));
		assertTrue(inner.contains(a) && inner.contains(b) && inner.contains(sub) && !g.contains(a));
		assertSame(gm, GraphModel.forGraph(inner));
		assertSame(grp, gm.getFolderNode(inner));
		assertSame(inner, ab.getGraph());
		assertSame(grp, ao.source());
		assertSame(grp, ob.target());
		assertTrue(ga.isSelfLoop() && gm.isInterEdge(ao) && !gm.isInterEdge(ab));
		assertSame(sub, gm.getParent(b));
		assertArrayEquals(new Object[] { g, grp, sub }, gm.getPath(b));
		assertTrue(gm.hasChildren(grp));

		gm.openFolder(grp);
		assertTrue(gm.isGroupNode(grp) && !gm.isFolderNode(grp) && !gm.isInHierarchy(inner));
		assertTrue(g.contains(a) && g.contains(b) && g.contains(sub));
		assertSame(a, ao.source());
		assertSame(b, ob.target());
		assertSame(a, ga.target());
		assertFalse(gm.isInterEdge(ao));
		assertSame(grp, gm.getParent(a));
		assertSame(sub, gm.getParent(b));
	}

	@Test
	void nestedFoldersKeepTheirEdgesAtTheInnermostVisibleNode() {
		Edge ao = g.createEdge(a, o);
		Node outer = gm.groupNodes(new NodeList(a));
		Node inner = gm.groupNodes(new NodeList(a));
		gm.closeGroup(inner);
		assertSame(inner, ao.source());
		gm.closeGroup(outer);
		assertSame(outer, ao.source());
		gm.openFolder(outer);
		assertSame(inner, ao.source());
		assertTrue(gm.isInterEdge(ao));
		gm.openFolder(inner);
		assertSame(a, ao.source());
		assertFalse(gm.isInterEdge(ao));
	}

	@Test
	void removingAGroupReleasesItsMembersAndAFolderTakesItsInnerGraph() {
		Node grp = gm.groupNodes(new NodeList(new Node[] { a, b }));
		Node sub = gm.groupNodes(new NodeList(b));
		g.removeNode(sub);
		assertNull(sub.getGraph());
		assertSame(grp, gm.getParent(b));
		g.removeNode(grp);
		assertNull(gm.getParent(a));
		assertEquals(List.of(o, a, b), children(gm, null));

		Node f = gm.groupNodes(new NodeList(a));
		gm.closeGroup(f);
		GraphElement in = gm.getInnerGraph(f);
		g.removeNode(f);
		assertTrue(in.isEmpty());
		assertFalse(gm.isInHierarchy(in));
		assertEquals(List.of(o, b), children(gm, null));
	}
}
