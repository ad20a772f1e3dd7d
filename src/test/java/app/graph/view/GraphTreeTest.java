package app.graph.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Node;
import app.graph.NodeList;
import app.table.Graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class GraphTreeTest {

	final Graph g = new Graph();
	final GraphModel gm = new GraphModel(g);
	final Node a = g.createNode(), b = g.createNode();
	final List events = new ArrayList();

	final TreeModelListener recorder = new TreeModelListener() {
		void add(String kind, TreeModelEvent e) {
			events.add(kind + e.getTreePath() + Arrays.toString(e.getChildIndices()));
		}

		public void treeNodesChanged(TreeModelEvent e) {
			add("changed", e);
		}

		public void treeNodesInserted(TreeModelEvent e) {
			add("inserted", e);
		}

		public void treeNodesRemoved(TreeModelEvent e) {
			add("removed", e);
		}

		public void treeStructureChanged(TreeModelEvent e) {
			add("structure", e);
		}
	};

	TreePath path(Object... o) {
		return new TreePath(o);
	}

	@Test
	void showsTheHierarchyAndFollowsItsChanges() {
		GraphTree tree = new GraphTree(gm);
		TreeModel m = tree.getModel();
		m.addTreeModelListener(recorder);
		assertSame(g, m.getRoot());
		assertEquals(2, m.getChildCount(g));

		Node c = g.createNode();
		assertEquals(List.of("inserted" + path(g) + "[2]"), events);
		Node grp = gm.groupNodes(new NodeList(new Node[] { a, b }));
		assertEquals("structure" + path(g) + "[]", events.get(1));
		assertEquals(2, events.size());
		assertEquals(List.of(c, grp), List.of(m.getChild(g, 0), m.getChild(g, 1)));
		assertSame(b, m.getChild(grp, 1));
		assertFalse(m.isLeaf(grp));

		g.removeNode(c);
		assertEquals("removed" + path(g) + "[0]", events.get(2));
		assertEquals(1, m.getChildCount(g));

		g.setNodeLabel(a, "first");
		assertEquals(List.of("removed" + path(g, grp) + "[0]", "inserted" + path(g, grp) + "[0]"), events.subList(3, 5));
		JLabel cell = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, a, false, false, true, 0, false);
		assertEquals("first", cell.getText());
		m.valueForPathChanged(path(g, grp, b), "second");
		assertEquals("second", g.getNodeLabel(b));

		gm.closeGroup(grp);
		assertEquals(List.of(a, b), List.of(m.getChild(grp, 0), m.getChild(grp, 1)));
		tree.expandPath(path(g, grp));
		assertEquals(4, tree.getRowCount());

		tree.resetModels();
		int n = events.size();
		g.createNode();
		assertEquals(n, events.size());
	}

	@Test
	void keepsTreeAndGraphSelectionInStep() {
		Node grp = gm.groupNodes(new NodeList(a));
		g.setNodeSelected(b, true);
		GraphTree tree = new GraphTree(gm);
		assertTrue(tree.isPathSelected(path(g, b)));

		g.setNodeSelected(a, true);
		assertTrue(tree.isPathSelected(path(g, grp, a)));
		tree.setSelectionPath(path(g, grp));
		assertTrue(g.isNodeSelected(grp));
		assertFalse(g.isNodeSelected(a) || g.isNodeSelected(b));

		g.firePreEvent();
		g.setNodeSelected(b, true);
		assertFalse(tree.isPathSelected(path(g, b)));
		g.firePostEvent();
		assertTrue(tree.isPathSelected(path(g, b)));

		tree.resetModels();
		g.setNodeSelected(a, true);
		assertFalse(tree.isPathSelected(path(g, grp, a)));
	}
}
