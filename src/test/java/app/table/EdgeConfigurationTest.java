package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import java.util.Map;
import org.junit.jupiter.api.Test;

class EdgeConfigurationTest {

	@Test
	void defaultConfigurationRoutesASelfLoopOverItsNode() {
		Graph g = new Graph();
		g.setDefaultEdgeRealizer(new ContextRegistry());
		Node v = g.createNodeAt(50, 50);
		EdgeStyle r = g.getEdgeRealizer(g.createEdge(v, v));
		r.getShape();
		assertEquals(1, r.getBendCount());
		assertEquals(50, r.getBend(0).getX(), 1e-9);
		assertEquals(50 - 10 - g.getNodeRealizer(v).getHeight(), r.getBend(0).getY(), 1e-9);
		// bends go through the bend handler: before (0) or after the anchor
		PathPoint first = r.getBend(0), added = r.addPoint(70, 0, first, 0);
		assertSame(added, r.getBend(0));
		assertSame(first, r.removePoint(first));
		assertEquals(1, r.getBendCount());
	}

	@Test
	void registeredConfigurationIsCheckedAndTaken() {
		StyleRegistry f = ContextRegistry.getFactory();
		int[] calls = new int[1];
		Map m = f.getDefaultHandlers();
		ComponentType6 straight = (e, bends, path, s, t) -> {
			calls[0]++;
			return SegmentClassifier.calculatePath(e, path, s, t);
		};
		m.put(ComponentType6.class, straight);
		f.register("straight", m);
		assertSame(straight, f.getComponent("straight", ComponentType6.class));
		Graph g = new Graph();
		ContextRegistry r = new ContextRegistry();
		g.setDefaultEdgeRealizer(r);
		Node v = g.createNodeAt(50, 50);
		ContextRegistry e = (ContextRegistry) g.getEdgeRealizer(g.createEdge(v, v));
		e.setConfiguration("straight");
		e.getShape();
		assertEquals(1, calls[0]);
		assertEquals(0, e.getBendCount());
		assertEquals("straight", ((ContextRegistry) e.copy()).getConfiguration());
		m.remove(ComponentType11.class);
		assertThrows(IllegalArgumentException.class, () -> f.register("broken", m));
		e.setConfiguration("broken");
		assertEquals("broken", e.getConfiguration(), "an unknown name is kept");
		e.getShape();
		assertEquals(1, e.getBendCount(), "and the default configuration works in its place");
	}
}
