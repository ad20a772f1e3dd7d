package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CursorHolderTest {

	Graph g;
	Node a, b;
	GraphView view;

	@BeforeEach
	void setUp() {
		g = new Graph();
		a = g.createLabeledNode(50, 50, "a");
		b = g.createNodeAt(450, 250);
		view = new GraphView(g);
		view.setSize(200, 100);
	}

	void wheel(int x, int y, int mods, int rotation) {
		view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, 0, mods, x, y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
	}

	/** The zoom at which the bounds of the graph with a margin of 20 fill the view. */
	double fitZoom() {
		Rectangle r = g.computeBounds();
		return Math.min(200.0 / (r.width + 40), 100.0 / (r.height + 40));
	}

	@Test
	void zoomKeepsTheCentreAndFitShowsTheWholeGraph() {
		view.setViewPoint(100, 50);
		view.setZoom(2);
		assertEquals(2, view.getZoom());
		assertEquals(new Point2D.Double(150, 75), view.getViewPoint());
		assertEquals(200, view.toWorldX(100), 1e-9);
		assertEquals(100, view.toViewY(125));
		view.zoomToArea(0, 0, 400, 100);
		assertEquals(0.5, view.getZoom());
		assertEquals(new Point2D.Double(0, -50), view.getViewPoint());
		view.fitContent();
		Rectangle2D.Double shown = view.getVisibleArea();
		assertTrue(shown.contains(g.getNodeRealizer(a).getBoundingBox()));
		assertTrue(shown.contains(g.getNodeRealizer(b).getBoundingBox()));
		assertEquals(fitZoom(), view.getZoom(), 1e-9);
	}

	@Test
	void wheelScrollsAndCtrlWheelZoomsAtThePointer() {
		wheel(10, 10, 0, 2);
		assertEquals(new Point2D.Double(0, 60), view.getViewPoint());
		wheel(10, 10, InputEvent.SHIFT_DOWN_MASK, -1);
		assertEquals(new Point2D.Double(-30, 60), view.getViewPoint());
		double x = view.toWorldX(40), y = view.toWorldY(20);
		wheel(40, 20, InputEvent.CTRL_DOWN_MASK, -1);
		assertEquals(1.2, view.getZoom(), 1e-9);
		assertEquals(x, view.toWorldX(40), 1e-9);
		assertEquals(y, view.toWorldY(20), 1e-9);
	}

	@Test
	void dragBeyondTheBorderScrollsTowardsThePointer() throws Exception {
		EditModeTest.mouse(view, MouseEvent.MOUSE_PRESSED, 100, 50, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_DRAGGED, -30, 50, 0);
		Thread.sleep(500);
		javax.swing.SwingUtilities.invokeAndWait(() -> EditModeTest.mouse(view, MouseEvent.MOUSE_RELEASED, -30, 50, 0));
		double x = view.getViewPoint().getX();
		assertTrue(x <= -20 && x % 10 == 0, "scrolled to " + x);
		assertEquals(0, view.getViewPoint().getY());
		Thread.sleep(200);
		assertEquals(x, view.getViewPoint().getX());
	}

	@Test
	void labelEditorCommitsOnEnterAndCancelsOnEscape() {
		NodeLabel label = g.getNodeRealizer(a).label(0);
		List events = new ArrayList();
		view.openLabelEditor(label, 40, 45, events::add, true, false);
		JTextField field = (JTextField) view.getLabelEditor();
		assertSame(view, field.getParent());
		assertEquals(new Rectangle(40, 45, field.getWidth(), field.getHeight()), field.getBounds());
		field.setText("new");
		field.postActionEvent();
		assertNull(view.getLabelEditor());
		PropertyChangeEvent e = (PropertyChangeEvent) events.get(0);
		assertEquals("a", e.getOldValue());
		assertEquals("new", e.getNewValue());
		assertEquals("a", label.getText());

		view.openLabelEditor(label, 40, 45, null, false, false);
		((javax.swing.text.JTextComponent) view.getLabelEditor()).setText("other");
		KeyEvent esc = new KeyEvent(view.getLabelEditor(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
		java.awt.event.KeyListener[] keys = view.getLabelEditor().getKeyListeners();
		for (java.awt.event.KeyListener l : keys) {
			l.keyReleased(esc);
		}
		assertEquals(0, view.getComponentCount());
		assertEquals("a", label.getText());

		view.openLabelEditor(label, 40, 45, null, false, false);
		((javax.swing.text.JTextComponent) view.getLabelEditor()).setText("typed");
		g.finishEditing();
		assertEquals("typed", label.getText());
		assertEquals(1, events.size());
	}

	@Test
	void navigationButtonsZoomFitAndRestore() {
		Viewer viewer = new Viewer(view);
		ZoomAction in = new ZoomAction(viewer, 3, null);
		in.actionPerformed(null);
		in.actionPerformed(null);
		assertEquals(8, view.getZoom());
		new ZoomOutAction(view, "out").actionPerformed(null);
		assertEquals(4, view.getZoom());
		javax.swing.JSlider slider = new javax.swing.JSlider(-100, 100, 50);
		new ZoomSliderListener(viewer, null).stateChanged(new ChangeEvent(slider));
		assertEquals(Math.sqrt(10), view.getZoom(), 1e-9);

		FitContentAction fit = new FitContentAction(viewer, null);
		Point2D before = view.getViewPoint();
		fit.actionPerformed(new ActionEvent(viewer, 0, ""));
		assertEquals(fitZoom(), view.getZoom(), 1e-9);
		fit.actionPerformed(new ActionEvent(viewer, 0, ""));
		assertEquals(Math.sqrt(10), view.getZoom(), 1e-9);
		assertEquals(before, view.getViewPoint());
		fit.actionPerformed(new ActionEvent(viewer, 0, ""));
		view.setZoom(1);
		fit.actionPerformed(new ActionEvent(viewer, 0, ""));
		assertEquals(fitZoom(), view.getZoom(), 1e-9);
	}

	@Test
	void areaZoomToolZoomsToTheDraggedBox() {
		ZoomAreaTool tool = new ZoomAreaTool();
		tool.setView(view);
		view.addTool(tool);
		EditModeTest.mouse(view, MouseEvent.MOUSE_PRESSED, 20, 10, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_DRAGGED, 120, 60, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_RELEASED, 120, 60, 0);
		assertEquals(2, view.getZoom(), 1e-9);
		assertEquals(new Point2D.Double(20, 10), view.getViewPoint());
		// a box under 20 pixels is widened to 20 pixels around its centre
		EditModeTest.mouse(view, MouseEvent.MOUSE_PRESSED, 100, 50, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_RELEASED, 102, 51, 0);
		assertEquals(10, view.getZoom(), 1e-9);
		assertTrue(g.isSelectionEmpty());
	}
}
