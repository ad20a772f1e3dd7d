package app.graph.order;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import app.graph.MutableIntMap;
import app.graph.NodeList;
import app.layout.SimpleLayoutGraph;

import java.util.List;

import org.junit.jupiter.api.Test;

class NodeWeightTableTest {

	@Test
	void lowerLayerFollowsTheMeanPositionOfThePredecessors() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Node p0 = g.node(0, 0, 30, 20), p1 = g.node(0, 0, 30, 20), p2 = g.node(0, 0, 30, 20);
		Node x = g.node(0, 0, 30, 20), y = g.node(0, 0, 30, 20), z = g.node(0, 0, 30, 20);
		g.edge(p2, x);
		g.edge(p0, y);
		g.edge(p1, y);
		MutableIntMap positions = g.createNodeMap();
		positions.setInt(p1, 1);
		positions.setInt(p2, 2);
		positions.setInt(z, 1);
		NodeList layer = new NodeList(new Node[]{x, y, z});

		new NodeWeightTable(positions).sort(layer);

		assertEquals(List.of(y, z, x), List.copyOf(layer), "y weighs 0.5, z keeps its own 1, x weighs 2");
	}
}
