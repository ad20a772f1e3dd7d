package app;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Rect;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.view.GraphModel;
import app.graph.view.GraphTree;
import app.graph.view.LayoutContext;
import app.graph.view.ResizableShape;
import app.table.Bounds;
import app.table.GraphView;
import app.table.EditMode;
import app.table.Graph;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExampleTest {

	@AfterAll
	static void endLayoutContext() {
		LayoutContext.current = null;
	}

	static BufferedImage paint(GraphView view) {
		view.setSize(640, 480);
		view.fitContent();
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		view.paint(gr);
		gr.dispose();
		return img;
	}

	static Node node(Graph g, String label) {
		for (NodeIterator i = g.nodes(); i.ok(); i.next()) {
			if (label.equals(g.getNodeRealizer(i.node()).getText())) {
				return i.node();
			}
		}
		return null;
	}

	@Test
	void theExampleViewShowsTheLaidOutGraph() {
		Graph g = Example.createGraph();
		assertEquals(5, g.nodeCount());
		assertEquals(6, g.edges().size());
		GraphView view = Example.createView(g);
		assertTrue(java.util.Arrays.stream(view.getMouseListeners()).anyMatch(l -> l instanceof EditMode));
		BufferedImage img = paint(view);
		double y = Double.NaN;
		int layers = 0;
		for (NodeIterator i = g.nodes(); i.ok(); i.next()) {
			Bounds r = g.getNodeRealizer(i.node());
			int px = view.toViewX(r.getX() + 4), py = view.toViewY(r.getY() + 4);
			assertEquals(r.getFillColor().getRGB(), img.getRGB(px, py), "fill of " + r.getText());
			if (r.getY() != y) {
				layers++;
				y = r.getY();
			}
		}
		assertTrue(layers > 1);
		assertEquals(0xffffff, img.getRGB(1, 1) & 0xffffff);
	}

	@Test
	void theGroupNodeStandsInTheTreeAndGoesThroughAFile(@TempDir Path dir) throws IOException {
		Graph g = Example.addGroup(Example.createGraph());
		GraphModel m = GraphModel.forGraph(g);
		Node group = node(g, "Group"), write = node(g, "Write");
		assertTrue(m.isGroupNode(group));
		Bounds w = g.getNodeRealizer(write);
		assertTrue(g.getNodeRealizer(group).getBoundsRect().contains(w.getBoundsRect()));
		GraphView view = Example.createView(g);
		JSplitPane split = Example.createSplitPane(view);
		GraphTree tree = (GraphTree) ((JScrollPane) split.getLeftComponent()).getViewport().getView();
		assertSame(view, split.getRightComponent());
		assertEquals(2, tree.getModel().getChildCount(group));
		assertEquals(w.getFillColor().getRGB(), paint(view).getRGB(view.toViewX(w.getX() + 4), view.toViewY(w.getY() + 4)));

		m.closeGroup(group);
		String file = dir.resolve("graph.xml").toString();
		Example.writeGraph(g, file);
		Graph h = Example.readGraph(file);
		GraphModel r = GraphModel.forGraph(h);
		Node folder = node(h, "Group");
		ResizableShape shape = (ResizableShape) h.getNodeRealizer(folder);
		assertTrue(r.isFolderNode(folder) && shape.isCollapsed());
		assertEquals(g.getNodeRealizer(group).getBoundsRect(), shape.getBoundsRect());
		assertEquals(2, r.getInnerGraph(folder).nodeCount());
		r.openFolder(folder);
		assertEquals(6, h.nodeCount());
		assertEquals(2, node(h, "Write").inDegree());
	}

	@Test
	void theGroupLabelSpansTheGroupThatGrewAroundItsMembers() {
		Graph g = Example.addGroup(Example.createGraph());
		Bounds group = g.getNodeRealizer(node(g, "Group"));
		Rect box = group.getLabel().getBox();
		assertEquals(group.getX(), box.x, 1e-9);
		assertEquals(group.getWidth(), box.width, 1e-9);
	}
}
