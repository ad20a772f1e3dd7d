package layout.hierarchy.ordering;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.SimpleLayoutGraph;

import org.junit.jupiter.api.Test;

class PortDistributorTest {

	@Test
	void portsFollowTheLayerOrderOfTheOtherEndsAlongTheWidth() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Node u = g.node(0, 0, 40, 20);
		Node a = g.node(100, 60, 30, 20), b = g.node(0, 60, 30, 20);
		Edge ua = g.edge(u, a), ub = g.edge(u, b);
		NodeList top = new NodeList(u), bottom = new NodeList(new Node[]{b, a});
		PortDistributor.assignPorts(g, new NodeList[]{top, bottom}, g.createNodeMap());

		assertEquals(new Point(10, 20), g.getSourcePoint(ub), "b comes first in its layer, so it gets the first bottom port");
		assertEquals(new Point(30, 20), g.getSourcePoint(ua));
		assertEquals(new Point(115, 60), g.getTargetPoint(ua), "the top port lies in the middle of a's top side");
	}
}
