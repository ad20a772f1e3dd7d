package layout.hierarchy.ordering;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.graph.NodeList;
import app.layout.SimpleLayoutGraph;
import layout.hierarchy.EdgeKeys;

import java.util.List;

import org.junit.jupiter.api.Test;

class OrderingTest {
	SimpleLayoutGraph g = new SimpleLayoutGraph();

	private Node[] nodes(int n) {
		for (int i = 0; i < n; i++) {
			g.node(0, 0, 30, 20);
		}
		return g.nodeArray();
	}

	@Test
	void contextOrdersOutEdgesByTargetPositionThenGroupedEdgesFirst() {
		Node[] v = nodes(3);
		Edge toSecond = g.edge(v[0], v[1]);
		Edge plain = g.edge(v[0], v[2]);
		Edge grouped = g.edge(v[0], v[2]);
		MutableIntMap groups = g.createEdgeMap();
		groups.set(grouped, "g");
		g.setDataMap(EdgeKeys.groupKey, groups);

		new OrderingContext(g, new NodeList[]{new NodeList(v[0]), new NodeList(new Node[]{v[2], v[1]})}).sortEdges();

		assertEquals(List.of(grouped, plain, toSecond), List.copyOf(new app.graph.EdgeList(v[0].outEdges())));
	}

	@Test
	void ordererPutsLowerNeighboursNearestFirstThenHigherOnesFarthestFirst() {
		Node[] v = nodes(5);
		MutableIntMap index = g.createNodeMap();
		int[] at = {10, 8, 9, 12, 15};
		for (int i = 0; i < 5; i++) {
			index.setInt(v[i], at[i]);
		}
		for (int i = 1; i < 5; i++) {
			g.edge(v[0], v[i]);
		}

		Edge[] order = new EdgeOrderer(g).order(v[0], index, 0);

		assertEquals(List.of(v[2], v[1], v[4], v[3]), List.of(order[0].target(), order[1].target(), order[2].target(), order[3].target()));
	}

	@Test
	void builderGivesBackARecordedOrder() {
		Node[] v = nodes(3);
		OrderingBuilder builder = new OrderingBuilder(null);
		builder.record(new NodeList(new Node[]{v[2], v[0], v[1]}));
		NodeList list = new NodeList(v);

		builder.restore(list);

		assertEquals(List.of(v[2], v[0], v[1]), List.copyOf(list));
	}
}
