package layout.hierarchy.ordering;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.layout.PortInfo;
import app.layout.SimpleLayoutGraph;

import org.junit.jupiter.api.Test;

class SortModeComparatorTest {

	@Test
	void aWestPortConstraintSortsFirstAmongEdgesIntoOneNode() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Node s1 = g.node(0, 0, 10, 10), s2 = g.node(50, 0, 10, 10), t = g.node(0, 50, 10, 10);
		Edge e1 = g.edge(s1, t), e2 = g.edge(s2, t);
		MutableIntMap values = g.createNodeMap();
		SortModeComparator c = new SortModeComparator(values, SortModeComparator.MODE_NODE_PAIR);
		values.setDouble(s1, 1);
		values.setDouble(s2, 2);
		assertTrue(c.compare(e1, e2) < 0, "without constraints the source values decide");

		MutableIntMap ports = g.createEdgeMap();
		ports.set(e2, PortInfo.create((byte) 8));
		g.setDataMap(PortInfo.TARGET_PORT_KEY, ports);
		assertTrue(c.compare(e2, e1) < 0, "a west target port comes before an unconstrained one");
	}
}
