package app.graph.view;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.collections.Defaults;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.data.Keys;
import app.table.Graph;

import org.junit.jupiter.api.Test;

class EditorContextTest {

	@Test
	void preparesTheGraphForAnEditorRunAndRestoresIt() {
		Graph g = new Graph();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		Edge e = g.createEdge(b, c);
		DataMap before = Defaults.newMap();
		g.setProperty(Keys.NODE_SELECTION, before);
		EditorContext plain = new EditorContext(g);
		plain.prepare();
		assertSame(before, g.getProperty(Keys.NODE_SELECTION));

		GraphModel gm = new GraphModel(g);
		Node grp = gm.groupNodes(new NodeList(a));
		g.setNodeSelected(grp, true);
		g.setNodeSelected(a, true);
		g.setNodeSelected(b, true);
		EditorContext ec = new EditorContext(g);
		ec.setEnabled(true);
		ec.prepare();
		DataMap nodes = g.getProperty(Keys.NODE_SELECTION);
		assertTrue(nodes.getBool(grp));
		assertFalse(nodes.getBool(b));
		assertTrue(g.getProperty(Keys.PORT_SELECTION).getBool(e));
		assertFalse(g.getProperty(Keys.EDGE_SELECTION).getBool(e));
		assertTrue(g.getProperty(Keys.GROUP_LISTENER).getBool(grp));
		assertSame(grp, g.getProperty(Keys.GROUP_LISTENER).get(a));
		assertNull(g.getProperty(Keys.MODEL_LISTENER).get(a));

		ec.finish();
		assertSame(before, g.getProperty(Keys.NODE_SELECTION));
		assertNull(g.getProperty(Keys.EDGE_SELECTION));
		assertNull(g.getProperty(Keys.GROUP_LISTENER));
		assertNull(g.getProperty(Keys.MODEL_LISTENER));
	}
}
