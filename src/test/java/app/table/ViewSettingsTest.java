package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.Example;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.view.LayoutContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ViewSettingsTest {

	@AfterAll
	static void endLayoutContext() {
		LayoutContext.current = null;
	}

	@Test
	void aClickOnAMemberOfAGroupSelectsTheMember() {
		Graph g = Example.addGroup(Example.createGraph());
		GraphView view = Example.createView(g);
		view.setSize(640, 480);
		view.fitContent();
		Node write = null, group = null;
		for (NodeIterator i = g.nodes(); i.ok(); i.next()) {
			String s = g.getNodeRealizer(i.node()).getText();
			write = "Write".equals(s) ? i.node() : write;
			group = "Group".equals(s) ? i.node() : group;
		}
		Bounds w = g.getNodeRealizer(write), r = g.getNodeRealizer(group);
		EditModeTest.click(view, view.toViewX(w.getCenterX()), view.toViewY(w.getCenterY()), 0);
		assertTrue(g.isNodeSelected(write));
		assertFalse(g.isNodeSelected(group));
		EditModeTest.click(view, view.toViewX(r.getX() + 3), view.toViewY(r.getY() + r.getHeight() - 3), 0);
		assertTrue(g.isNodeSelected(group));
	}
}
