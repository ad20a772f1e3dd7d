package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.anim.AnimationPlayer;
import app.collections.PointView;
import app.graph.Node;
import app.layout.LayoutOptions;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import layout.hierarchy.ordering.LayeredLayout;
import org.junit.jupiter.api.Test;

class AnimationRunTest {

	final Graph g = new Graph();
	final Node a = g.createNodeAt(0, 0), b = g.createNodeAt(0, 0);
	final GraphView view = new GraphView(g);

	BufferedImage paint() {
		view.setSize(200, 200);
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		view.paint(gr);
		gr.dispose();
		return img;
	}

	static boolean shows(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) == Color.gray.getRGB();
	}

	@Test
	void attachPreviewFollowsItsAnimationUntilTheEnd() {
		StateHandler handler = new StateHandler(40);
		AnchorSource move = new AnchorSource(new double[] {0, 150, 100, 150, 100, 150}, new double[] {0, 150, 100, 150, 100, 50}, 40);
		ItemRegistry items = new ItemRegistry();
		AttachingState state = new AttachingState(view, g, move, handler, 0, items, view);
		state.initialize();
		handler.update(0.5);
		assertEquals(100, PathItem.coordinates(state.item)[5], 1e-9);
		assertTrue(shows(paint(), 50, 150));
		assertTrue(shows(paint(), 100, 120), "the path runs up to the secondary anchor");
		assertFalse(shows(paint(), 100, 80));
		AnimationPlayer player = new AnimationPlayer();
		player.setBlocking(true);
		player.play(handler);
		assertNull(state.item, "the end of the run takes the preview away");
		assertFalse(shows(paint(), 50, 150));
	}

	@Test
	void animatedLayoutRunEndsWithTheLayout() {
		g.createEdge(a, b);
		LayoutOptions smooth = new LayoutOptions() {
			public boolean isSmoothed() {
				return true;
			}
		};
		Graph expected = new Graph(g);
		new LayeredLayout().doLayout(expected);
		NeighborhoodLayouter follower = new NeighborhoodLayouter(g);
		LoadController c = new LoadController(new LayeredLayout()::doLayout, smooth);
		c.getServices().put(Owner.class, follower);
		List results = new ArrayList();
		c.layout(view, results::add, () -> results.add("done"));
		assertEquals(expected.getNodeRealizer(expected.nodeArray()[1]).getY(), g.getNodeRealizer(b).getY(), 1e-9);
		assertNotEquals(g.getNodeRealizer(a).getY(), g.getNodeRealizer(b).getY(), 1e-9);
		assertEquals(2, results.size());
		assertEquals("done", results.get(1));
		g.setNodeSelected(a, true);
		assertEquals(2, follower.getTargetGraph().nodeCount(), "the service follows the laid out graph");
	}

	@Test
	void animationCallbacksOfTheFactories() {
		EdgeStyle from = g.getEdgeRealizer(g.createEdge(a, b)), to = from.copy();
		from.setLineColor(Color.red);
		StyleOwner copier = new RendererFactory().createFromNodePair(to, from);
		copier.prepare();
		assertFalse(to.isVisible());
		copier.apply();
		assertTrue(to.isVisible());
		assertEquals(Color.red, to.getLineColor());
		g.getNodeRealizer(b).setCenter(100, 50);
		new MoveAction(new AnimationOwner(view), new PointView() {
			public double getX() {
				return -10;
			}

			public double getY() {
				return -20;
			}
		}).apply();
		assertEquals(-10, g.getBounds().getX(), 1e-9);
		assertEquals(-20, g.getBounds().getY(), 1e-9);
	}
}
