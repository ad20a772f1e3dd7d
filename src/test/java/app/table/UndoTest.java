package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.Action;
import javax.swing.KeyStroke;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UndoTest {

	Graph g;
	Node a, b;
	GraphView view;

	@BeforeEach
	void setUp() {
		g = new Graph();
		view = app.Example.createView(g);
		a = g.createNodeAt(50, 50);
		b = g.createNodeAt(200, 50);
	}

	/** Runs the action that the view binds to the key stroke. */
	static boolean key(GraphView v, String stroke) {
		Action act = v.getActionMap().get(v.getInputMap().get(KeyStroke.getKeyStroke(stroke)));
		boolean enabled = act.isEnabled();
		act.actionPerformed(new ActionEvent(v, ActionEvent.ACTION_PERFORMED, stroke));
		return enabled;
	}

	@Test
	void undoAndRedoANodeCreation() {
		assertTrue(key(view, "ctrl Z"));
		assertFalse(b.getGraph() == g);
		assertEquals(1, g.nodeCount());
		assertTrue(key(view, "ctrl Y"));
		assertEquals(2, g.nodeCount());
		assertSame(g, b.getGraph());
		key(view, "ctrl Z");
		key(view, "ctrl Z");
		assertEquals(0, g.nodeCount());
		assertFalse(key(view, "ctrl Z"));
		key(view, "ctrl Y");
		g.createNodeAt(0, 0);
		assertFalse(key(view, "ctrl Y"), "a new change drops what could be redone");
	}

	@Test
	void undoAndRedoAMoveInTheEditMode() {
		EditModeTest.click(view, 50, 50, 0);
		EditModeTest.drag(view, 50, 50, 90, 120, 0);
		Bounds r = g.getNodeRealizer(a);
		assertEquals(120, r.getCenterY(), 1e-9);
		key(view, "ctrl Z");
		assertEquals(50, g.getNodeRealizer(a).getCenterX(), 1e-9);
		assertEquals(50, g.getNodeRealizer(a).getCenterY(), 1e-9);
		assertEquals(2, g.nodeCount(), "the move is one step");
		key(view, "ctrl Y");
		assertEquals(90, g.getNodeRealizer(a).getCenterX(), 1e-9);
		assertSame(r, g.getNodeRealizer(a));
	}

	@Test
	void escapeDuringAMovePutsTheNodeBackAndTheNextMoveIsOneUndo() {
		EditModeTest.click(view, 50, 50, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_PRESSED, 50, 50, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_DRAGGED, 10, 10, 0);
		KeyEvent esc = new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
		for (java.awt.event.KeyListener l : view.getKeyListeners()) {
			l.keyPressed(esc);
		}
		EditModeTest.mouse(view, MouseEvent.MOUSE_RELEASED, 10, 10, 0);
		assertEquals(50, g.getNodeCenterX(a), 1e-9);
		assertEquals(50, g.getNodeCenterY(a), 1e-9);
		EditModeTest.click(view, 200, 50, 0);
		EditModeTest.drag(view, 200, 50, 230, 120, 0);
		key(view, "ctrl Z");
		assertEquals(200, g.getNodeCenterX(b), 1e-9);
		assertEquals(50, g.getNodeCenterY(b), 1e-9);
		assertEquals(50, g.getNodeCenterX(a), 1e-9);
	}

	@Test
	void undoAndRedoADeletion() {
		Edge ab = g.createEdge(a, b), ba = g.createEdge(b, a);
		g.getEdgeRealizer(ab).appendBend(120, 0);
		g.setNodeSelected(a, true);
		g.deleteSelection();
		assertEquals(1, g.nodeCount());
		assertEquals(0, g.edgeCount());
		key(view, "ctrl Z");
		assertEquals(2, g.nodeCount());
		assertEquals(2, g.edgeCount());
		assertSame(a, ab.source());
		assertSame(a, ba.target());
		assertEquals(1, g.getEdgeRealizer(ab).bendCount());
		key(view, "ctrl Y");
		assertEquals(1, g.nodeCount());
		assertNull(ab.getGraph());
	}
}
