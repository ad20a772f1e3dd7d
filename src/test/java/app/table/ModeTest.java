package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.Defaults;
import app.graph.Edge;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.layout.PortInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class ModeTest {

	@Test
	void modeFollowsTheCurrentViewAndPopsBack() {
		GraphView v1 = new GraphView(), v2 = new GraphView();
		ToolContext controller = new ToolContext();
		controller.addView(v1);
		controller.addView(v2);
		ModeManager modes = new ModeManager(controller);
		List changes = new ArrayList();
		modes.addModeListener(e -> changes.add(e.getNewValue()));
		EditMode edit = new EditMode();
		modes.setMode(edit);
		assertSame(v1, edit.getView());
		assertTrue(edit.isActive());
		assertTrue(List.of(v1.getMouseListeners()).contains(edit));
		controller.setCurrentView(v2);
		assertFalse(List.of(v1.getMouseListeners()).contains(edit));
		assertTrue(List.of(v2.getMouseListeners()).contains(edit));
		assertSame(v2, edit.getView());
		ZoomAreaTool zoom = new ZoomAreaTool();
		modes.pushMode(zoom);
		assertTrue(zoom.isNested());
		assertFalse(edit.isActive());
		modes.popMode();
		assertSame(edit, modes.getMode());
		assertTrue(edit.isActive() && !zoom.isActive());
		assertEquals(List.of(edit, zoom, edit), changes);
		ToolContext.focusOwnerChanged(controller, v1);
		assertSame(v1, edit.getView());
	}

	@Test
	void movingTheEndOfAnEdgeRecordsTheSideAsPortConstraint() {
		Graph g = new Graph();
		Node a = g.createNodeAt(50, 50), b = g.createNodeAt(250, 50);
		Edge e = g.createEdge(a, b);
		EdgeStyle r = g.getEdgeRealizer(e);
		r.appendBend(100, 50);
		r.appendBend(200, 50);
		GraphView view = new GraphView(g);
		view.setSize(300, 100);
		MutableIntMap source = Defaults.newMap(), target = Defaults.newMap();
		ConnectionRouter router = new ConnectionRouter(source, target);
		router.setView(view);
		view.addTool(router);
		g.setBendSelected(r.getBend(0), true);
		EditModeTest.mouse(view, MouseEvent.MOUSE_PRESSED, 100, 50, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_DRAGGED, 60, 90, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_DRAGGED, 55, 100, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_RELEASED, 55, 100, 0);
		assertEquals(PortInfo.create((byte) 2), source.get(e));
		assertNull(target.get(e));
		assertEquals(55, r.getBend(0).getX(), 1e-9);
		// near the node centre the point gets a constraint without a side
		g.unselectAll();
		g.setBendSelected(r.getBend(1), true);
		EditModeTest.mouse(view, MouseEvent.MOUSE_PRESSED, 200, 50, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_DRAGGED, 245, 52, 0);
		EditModeTest.mouse(view, MouseEvent.MOUSE_RELEASED, 245, 52, 0);
		assertTrue(((PortInfo) target.get(e)).isAny());
	}

	@Test
	void embeddedComponentGetsTheEventWhereTheLocatorPlacesIt() {
		GraphView view = new GraphView();
		view.setSize(200, 200);
		view.zoomTo(2, new java.awt.geom.Point2D.Double(100, 100), false);
		JPanel panel = new JPanel(null);
		panel.setSize(100, 50);
		JButton button = new JButton();
		button.setBounds(50, 0, 50, 50);
		panel.add(button);
		List got = new ArrayList();
		button.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				got.add(e.getPoint());
			}
		});
		ShapeLocator inNode = new ShapeLocator() {
			public void computeBounds(Rectangle2D.Double r) {
				r.setRect(100, 100, 100, 50);
			}

			public boolean locate(JComponent c, double x, double y, Point result) {
				if (x < 100 || y < 100 || x >= 200 || y >= 150) {
					return false;
				}
				result.setLocation(x - 100, y - 100);
				return true;
			}
		};
		TransformedMouseTool tool = new TransformedMouseTool(view, inNode, panel);
		// view pixel (130, 20) shows graph point (165, 110), which is (65, 10) in the panel
		tool.dispatchMouse(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 130, 20, 1, false, 1), MouseEvent.MOUSE_PRESSED);
		tool.dispatchMouse(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false, 1), MouseEvent.MOUSE_PRESSED);
		assertEquals(List.of(new Point(15, 10)), got);
	}
}
