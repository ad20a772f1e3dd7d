package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.event.ModifierEvent;
import app.event.ViewEvent;
import app.graph.Node;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class StyleListenerTest {

	@Test
	void repaintsTheOldAndNewAreaOfTheAnimatedItems() {
		List calls = new ArrayList();
		Graph g = new Graph();
		Node n = g.createNodeAt(50, 50);
		GraphView view = new GraphView(g) {
			public void repaintRegion(double x, double y, double w, double h) {
				calls.add(List.of(x, y, w, h, getState().isLocked()));
			}
		};
		view.setSize(400, 300);
		StyleListener l = new StyleListener(view);
		Bounds r = g.getNodeRealizer(n);
		StyleUtil.activate(r, l);
		// the first update only learns where the items are
		l.handleEvent(new ViewEvent(this, 0));
		assertTrue(calls.isEmpty());
		r.moveBy(100, 0);
		l.handleEvent(new ViewEvent(new ModifierEvent(this, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), 0));
		// old box 35..65 and new box 135..165, grown by 10
		assertEquals(List.of(25.0, 25.0, 150.0, 50.0, true), calls.get(0));
		assertFalse(view.getState().isLocked());
		StyleUtil.deactivate(r, l);
		r.moveBy(100, 0);
		l.handleEvent(new ViewEvent(this, 0));
		assertEquals(List.of(125.0, 25.0, 50.0, 50.0, false), calls.get(1));
		l.handleEvent(new ViewEvent(this, 3));
		l.handleEvent(new ViewEvent(this, 0));
		assertEquals(2, calls.size());
	}
}
