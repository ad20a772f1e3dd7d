package layout.hierarchy.ordering;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.AbstractDataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.MutableIntMap;
import app.graph.NodeList;
import app.layout.SimpleLayoutGraph;
import app.layout.grouping.Grouping;

import org.junit.jupiter.api.Test;

class LayeringTest {

	private static SimpleLayoutGraph graph(int n) {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		for (int i = 0; i < n; i++) {
			g.node(0, 0, 30, 20);
		}
		return g;
	}

	@Test
	void rankerPutsNodesOnTheShortestLayersAndPullsSourcesDownToTheirTargets() {
		SimpleLayoutGraph g = graph(4);
		Node[] v = g.nodeArray();
		g.edge(v[0], v[1]);
		g.edge(v[1], v[2]);
		g.edge(v[3], v[2]);
		g.setDataMap("groupingSupport", new AbstractDataMap() {
			public Object get(Object key) {
				return (Grouping) node -> false;
			}
		});
		MutableIntMap ranks = g.createNodeMap();

		assertEquals(3, new NodeRanker().rank(g, ranks, new EdgeList()), "as many as there are layers");
		assertArrayEquals(new int[]{0, 1, 2, 1}, new int[]{ranks.getInt(v[0]), ranks.getInt(v[1]), ranks.getInt(v[2]), ranks.getInt(v[3])},
				"the second source lies just above the node it points to");
		assertEquals(4, g.nodeCount(), "the entry node is gone");
		NodeRanker compact = new NodeRanker();
		compact.setPreferLongest(false);
		MutableIntMap r2 = g.createNodeMap();
		assertEquals(3, compact.rank(g, r2, new EdgeList()));
		assertEquals(0, r2.getInt(v[3]), "compact passes leave every source on top");
		assertEquals(3, g.edgeCount());
	}

	@Test
	void bfsLayersACycleFromItsRepresentativeAndItsBackEdgeComesBack() {
		SimpleLayoutGraph g = graph(3);
		Node[] v = g.nodeArray();
		g.edge(v[0], v[1]);
		g.edge(v[1], v[2]);
		Edge back = g.edge(v[2], v[0]);
		MutableIntMap layers = g.createNodeMap();
		EdgeList removed = new EdgeList();

		assertEquals(2, new BfsLayerer().assignLayers(g, layers, removed));
		assertArrayEquals(new int[]{0, 1, 1}, new int[]{layers.getInt(v[0]), layers.getInt(v[1]), layers.getInt(v[2])}, "BFS follows edges both ways");
		assertEquals(1, removed.size());
		assertSame(back, removed.first());
		assertEquals(2, g.edgeCount());

		EdgeUtils.restoreEdges(g, removed);
		assertEquals(3, g.edgeCount());
		assertSame(v[0], back.target());
		assertSame(g, back.graph());
	}

	@Test
	void bfsLayersFromMarkedCoreNodesAndRemovesTheEdgesPointingBack() {
		SimpleLayoutGraph g = graph(3);
		Node[] v = g.nodeArray();
		g.edge(v[0], v[1]);
		g.edge(v[1], v[2]);
		MutableIntMap core = g.createNodeMap();
		core.setBool(v[2], true);
		g.setDataMap(BfsLayerer.CORE_NODES, core);
		MutableIntMap layers = g.createNodeMap();
		EdgeList removed = new EdgeList();

		assertEquals(3, new BfsLayerer().assignLayers(g, layers, removed));
		assertArrayEquals(new int[]{2, 1, 0}, new int[]{layers.getInt(v[0]), layers.getInt(v[1]), layers.getInt(v[2])});
		assertEquals(2, removed.size());
	}

	@Test
	void layererAddsAFirstAndALastLayerForTheListedNodes() {
		SimpleLayoutGraph g = graph(4);
		Node[] v = g.nodeArray();
		g.edge(v[0], v[1]);
		g.edge(v[1], v[2]);
		g.edge(v[2], v[3]);
		LayeredLayout owner = new LayeredLayout();
		owner.layerMap = g.createNodeMap();
		NodeLayerer layerer = new NodeLayerer(owner);
		layerer.delegate = new BfsLayerer();
		layerer.setInEdges(new NodeList(v[0]));
		layerer.setOutEdges(new NodeList(v[3]));
		MutableIntMap layers = g.createNodeMap();

		assertEquals(4, layerer.computeRank(g, layers, new EdgeList()));
		assertArrayEquals(new int[]{0, 1, 2, 3}, new int[]{layers.getInt(v[0]), layers.getInt(v[1]), layers.getInt(v[2]), layers.getInt(v[3])});
		assertEquals(4, g.nodeCount());
	}

	@Test
	void layererLayersEachComponentFromZero() {
		SimpleLayoutGraph g = graph(5);
		Node[] v = g.nodeArray();
		g.edge(v[0], v[1]);
		g.edge(v[1], v[2]);
		g.edge(v[3], v[4]);
		LayeredLayout owner = new LayeredLayout();
		owner.layerMap = g.createNodeMap();
		NodeLayerer layerer = new NodeLayerer(owner);
		layerer.delegate = new BfsLayerer();
		MutableIntMap layers = g.createNodeMap();

		assertEquals(3, layerer.computeRank(g, layers, new EdgeList()));
		assertEquals(0, layers.getInt(v[3]));
		assertEquals(1, layers.getInt(v[4]));
		assertEquals(2, layers.getInt(v[2]));
	}
}
