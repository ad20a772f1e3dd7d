package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditModeTest {

	Graph g;
	Node a, b, c;
	GraphView view;

	@BeforeEach
	void setUp() {
		g = new Graph();
		a = g.createNodeAt(50, 50);
		b = g.createSizedNode(200, 50, 60, 40, "b");
		c = g.createNodeAt(50, 200);
		view = new GraphView(g);
		view.setSize(400, 300);
		ToolContext controller = new ToolContext();
		controller.addView(view);
		new ModeManager(controller).setMode(new EditMode());
	}

	static void mouse(Component v, int id, int x, int y, int mods) {
		v.dispatchEvent(new MouseEvent(v, id, 0, mods, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static void click(Component v, int x, int y, int mods) {
		mouse(v, MouseEvent.MOUSE_PRESSED, x, y, mods);
		mouse(v, MouseEvent.MOUSE_RELEASED, x, y, mods);
		mouse(v, MouseEvent.MOUSE_CLICKED, x, y, mods);
	}

	static void drag(Component v, int x0, int y0, int x1, int y1, int mods) {
		mouse(v, MouseEvent.MOUSE_PRESSED, x0, y0, mods);
		mouse(v, MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, mods);
		mouse(v, MouseEvent.MOUSE_DRAGGED, x1, y1, mods);
		mouse(v, MouseEvent.MOUSE_RELEASED, x1, y1, mods);
	}

	int edgeCount() {
		return g.edges().size();
	}

	@Test
	void clickSelectsAndShiftClickToggles() {
		click(view, 50, 50, 0);
		assertTrue(g.isNodeSelected(a));
		click(view, 200, 50, InputEvent.SHIFT_DOWN_MASK);
		assertTrue(g.isNodeSelected(a) && g.isNodeSelected(b));
		click(view, 50, 50, InputEvent.SHIFT_DOWN_MASK);
		assertFalse(g.isNodeSelected(a));
		assertTrue(g.isNodeSelected(b));
		click(view, 200, 50, 0);
		assertTrue(g.isNodeSelected(b));
		click(view, 350, 250, 0);
		assertTrue(g.isSelectionEmpty());
		Edge e = g.createEdge(a, b);
		click(view, 120, 50, 0);
		assertTrue(g.isEdgeSelected(e));
	}

	@Test
	void boxSelectsWhatItTouches() {
		click(view, 50, 200, 0);
		drag(view, 20, 20, 220, 80, 0);
		assertTrue(g.isNodeSelected(a) && g.isNodeSelected(b));
		assertFalse(g.isNodeSelected(c));
		drag(view, 20, 180, 90, 230, InputEvent.SHIFT_DOWN_MASK);
		assertTrue(g.isNodeSelected(a) && g.isNodeSelected(c));
	}

	@Test
	void dragMovesTheSelection() {
		g.createEdge(a, c);
		click(view, 50, 50, 0);
		click(view, 200, 50, InputEvent.SHIFT_DOWN_MASK);
		drag(view, 50, 50, 80, 70, 0);
		assertEquals(80, g.getNodeCenterX(a), 1e-9);
		assertEquals(70, g.getNodeCenterY(a), 1e-9);
		assertEquals(230, g.getNodeCenterX(b), 1e-9);
		assertEquals(50, g.getNodeCenterX(c), 1e-9);
		assertEquals(1, edgeCount());
	}

	@Test
	void movedNodeSnapsToTheCentreLineOfTwoOthers() {
		click(view, 50, 200, 0);
		drag(view, 50, 200, 160, 90, 0);
		assertEquals(160, g.getNodeCenterX(c), 1e-9);
		// the centres of a and b, 50 and 200, give a centre line at 125
		drag(view, 160, 90, 128, 95, 0);
		assertEquals(125, g.getNodeCenterX(c), 1e-9);
		assertEquals(95, g.getNodeCenterY(c), 1e-9);
	}

	@Test
	void dragFromAnUnselectedNodeDrawsAnEdgeToTheNodeWhereItEnds() {
		drag(view, 50, 50, 200, 60, 0);
		assertEquals(1, edgeCount());
		Edge e = g.edges().edge();
		assertSame(a, e.source());
		assertSame(b, e.target());
		drag(view, 50, 50, 300, 200, 0);
		drag(view, 50, 50, 55, 55, 0);
		assertEquals(1, edgeCount());
		assertEquals(50, g.getNodeCenterX(a), 1e-9);
	}

	@Test
	void dragOnAnEdgeAddsABendThatCanBeMoved() {
		Edge e = g.createEdge(a, b);
		EdgeStyle r = g.getEdgeRealizer(e);
		drag(view, 120, 50, 120, 100, 0);
		assertEquals(1, r.bendCount());
		assertEquals(120, r.getBend(0).getX(), 1e-9);
		assertEquals(100, r.getBend(0).getY(), 1e-9);
		drag(view, 120, 100, 140, 120, 0);
		assertEquals(1, r.bendCount());
		assertEquals(140, r.getBend(0).getX(), 1e-9);
		assertEquals(120, r.getBend(0).getY(), 1e-9);
		assertEquals(0, edgeCount() - 1);
	}

	@Test
	void handleResizesTheNodeAndSnapsToOtherSizes() {
		Bounds r = g.getNodeRealizer(a);
		click(view, 50, 50, 0);
		// right handle from x 65: a width of 57 is within 5 of b's 60 and snaps to it
		drag(view, 65, 50, 92, 50, 0);
		assertEquals(60, r.getWidth(), 1e-9);
		assertEquals(35, r.getX(), 1e-9);
		assertEquals(30, r.getHeight(), 1e-9);
		// lower left handle: away from other sizes the node follows the pointer
		drag(view, 35, 65, 20, 90, 0);
		assertEquals(20, r.getX(), 1e-9);
		assertEquals(75, r.getWidth(), 1e-9);
		assertEquals(55, r.getHeight(), 1e-9);
		view.setGridEnabled(true);
		drag(view, 95, 35, 107, 32, 0);
		assertEquals(110, r.getX() + r.getWidth(), 1e-9);
		assertEquals(30, r.getY(), 1e-9);
		assertTrue(g.isNodeSelected(a));
	}

	@Test
	void escapeCancelsAResize() {
		Bounds r = g.getNodeRealizer(a);
		click(view, 50, 50, 0);
		mouse(view, MouseEvent.MOUSE_PRESSED, 65, 65, 0);
		mouse(view, MouseEvent.MOUSE_DRAGGED, 100, 100, 0);
		assertEquals(65, r.getWidth(), 1e-9);
		KeyEvent esc = new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
		for (java.awt.event.KeyListener l : view.getKeyListeners()) {
			l.keyPressed(esc);
		}
		mouse(view, MouseEvent.MOUSE_RELEASED, 100, 100, 0);
		assertEquals(30, r.getWidth(), 1e-9);
		assertEquals(35, r.getX(), 1e-9);
	}

	@Test
	void aNodeConfigurationsMouseEditorGetsTheClicksOnItsNode() {
		MouseHandlerChain chain = new MouseHandlerChain();
		StringBuilder log = new StringBuilder();
		chain.addHandler(new MouseHandler() {
			boolean active;

			public void bind(GraphView v, MouseHandlerChain ch, Bounds node) {
			}

			public boolean isHit(double x, double y) {
				return x < 50;
			}

			public boolean accepts(MouseEvent2D e) {
				return true;
			}

			public void handle(MouseEvent2D e) {
				log.append(e.getType()).append(' ');
			}

			public java.awt.Cursor getCursor(MouseEvent2D e) {
				return null;
			}

			public void setForwarder(ChainForwarder f) {
			}

			public void start() {
				active = true;
			}

			public void cancel() {
				active = false;
			}

			public boolean isActive() {
				return active;
			}
		});
		java.util.Map conf = new java.util.HashMap();
		conf.put(ToolListener.class, chain);
		GenericNodeRealizer.getFactory().register("clickable", conf);
		BaseShape shape = new BaseShape();
		shape.setConfiguration("clickable");
		shape.setCenter(50, 200);
		g.setNodeRealizer(c, shape);
		click(view, 45, 200, 0);
		assertEquals("501 502 500 ", log.toString());
		assertFalse(g.isNodeSelected(c));
		chain.deactivate();
		click(view, 55, 200, 0);
		assertEquals("501 502 500 ", log.toString());
		assertTrue(g.isNodeSelected(c));
	}
}
