package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import layout.hierarchy.ordering.LayeredLayout;
import org.junit.jupiter.api.Test;

class EdgePortLayouterTest {

	static final LayoutStage LAYERED = new LayoutStage() {
		public boolean canLayout(LayoutGraph g) {
			return true;
		}

		public void doLayout(LayoutGraph g) {
			new LayeredLayout().doLayout(g);
		}
	};

	Graph g = new Graph();
	Node a = g.createNode(), b = g.createNode(), c = g.createNode();
	Edge ab = g.createEdge(a, b), ac = g.createEdge(a, c);
	NodePort port = new NodePort();

	EdgePortLayouterTest() {
		port.setModelParameter(new PortOffset(10, 5));
		g.getNodeRealizer(a).addItem(port);
		NodePort.restoreLeft(port, g.getEdgeRealizer(ab));
		NodePort.restoreLeft(port, g.getEdgeRealizer(ac));
	}

	@Test
	void edgeEndsGoBackOntoTheirPortAfterTheCoreLayout() {
		new EdgePortLayouter(LAYERED).doLayout(g);
		Bounds ra = g.getNodeRealizer(a);
		Point onPort = new Point(ra.getCenterX() + 10, ra.getCenterY() + 5);
		assertEquals(onPort, g.getSourcePoint(ab));
		assertEquals(onPort, g.getSourcePoint(ac));
		assertNull(g.getDataMap(EdgePortLayouter.ORIGINAL_EDGE_KEY));

		// only the ends the selection map names are placed
		LAYERED.doLayout(g);
		Point laidOut = g.getSourcePoint(ac);
		assertNotEquals(onPort, laidOut);
		g.addDataProvider(app.layout.LayoutKeys.SOURCE_KEY, new app.collections.AbstractGetter() {
			public boolean getBool(Object e) {
				return e == ab;
			}
		});
		new EdgePortLayouter(null).doLayout(g);
		assertEquals(onPort, g.getSourcePoint(ab));
		assertEquals(laidOut, g.getSourcePoint(ac));
	}

	@Test
	void endsAtOnePortShareThePointOfTheFirstEdge() {
		LAYERED.doLayout(g);
		Point first = g.getSourcePoint(ab);
		assertNotEquals(first, g.getSourcePoint(ac));
		EdgePortLayouter l = new EdgePortLayouter(null);
		l.setPlaceIndividually(false);
		l.doLayout(g);
		assertEquals(first, g.getSourcePoint(ab));
		assertEquals(first, g.getSourcePoint(ac));
	}
}
