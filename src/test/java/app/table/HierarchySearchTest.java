package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import app.graph.NodeList;
import app.graph.view.GraphModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class HierarchySearchTest {

	Graph g = new Graph();
	GraphModel m = new GraphModel(g);
	Node a = g.createNode(), c = g.createNode(), d = g.createNode(), b = g.createNode();
	Node inner = m.groupNodes(new NodeList(d)), group = m.groupNodes(new NodeList(new Node[] {c, inner}));
	Node folder = m.createNode(g);

	static List all(Iterator it) {
		List l = new ArrayList();
		while (it.hasNext()) {
			l.add(it.next());
		}
		return l;
	}

	@Test
	void searchesWalkTheNodesAcrossGroupsAndFolders() {
		g.createEdge(a, c);
		g.createEdge(d, b);
		List groupsFirst = Arrays.asList(a, b, group, c, inner, d, folder);
		assertEquals(groupsFirst, all(new ItemSearch(g, m, 1)));
		assertEquals(groupsFirst, all(new NodeSearch(g, m, 1)));
		assertEquals(groupsFirst, all(new ItemLayer(g, m, 1)));
		assertEquals(Arrays.asList(a, b, c, d, inner, group, folder), all(new ViewContext(g, m, 1)));

		Graph content = (Graph) m.getInnerGraph(folder);
		Node x = content.createNode(), y = content.createNode();
		Node z = m.groupNodes(new NodeList(y));
		assertEquals(Arrays.asList(x, z, y), all(new NodeSearch(content, m, 1)));
		assertEquals(Arrays.asList(x, y, z), all(new ViewContext(content, m, 1)));
	}
}
