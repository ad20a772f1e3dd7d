package layout.hierarchy.ordering;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Palette;
import app.graph.Edge;
import app.graph.Edge2;
import app.graph.NodeList;
import app.layout.SimpleLayoutGraph;

import org.junit.jupiter.api.Test;

class PortDistributorTest {

	@Test
	void portsFollowTheLayerOrderOfTheOtherEnds() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Edge2 u = g.node(0, 0, 30, 30);
		Edge2 a = g.node(100, 50, 30, 30), b = g.node(0, 50, 30, 30);
		Edge ua = g.edge(u, a), ub = g.edge(u, b);
		NodeList top = new NodeList(u), bottom = new NodeList(new Edge2[]{b, a});
		PortDistributor.assignPorts(g, new NodeList[]{top, bottom}, g.createNodeMap());

		assertEquals(new Palette(7.5, 0), g.getSourcePoint(ub), "b comes first in its layer, so it gets the first port");
		assertEquals(new Palette(22.5, 0), g.getSourcePoint(ua));
		assertEquals(new Palette(115, 80), g.getTargetPoint(ua));
	}
}
