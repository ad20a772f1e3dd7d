package app.graph.order;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import app.layout.SimpleLayoutGraph;
import layout.hierarchy.ordering.BfsLayerer;
import layout.hierarchy.ordering.NodeRanker;

import java.util.List;

import org.junit.jupiter.api.Test;

class SortingStageTest {

	private static SimpleLayoutGraph graph(int n) {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		for (int i = 0; i < n; i++) {
			g.node(0, 0, 30, 20);
		}
		return g;
	}

	private static List<?> nodes(Layer layer, int i) {
		return List.copyOf(layer.get(i).getNodes());
	}

	@Test
	void componentsAreRankedApartAndMergedSideBySide() {
		SimpleLayoutGraph g = graph(5);
		Node[] v = g.nodeArray();
		g.edge(v[0], v[1]);
		g.edge(v[1], v[2]);
		g.edge(v[3], v[4]);
		Layer layer = new ArrayLayer(new LayoutContext(g));

		new SortingStage(new NodeRanker()).apply(g, layer, new LayoutContext(g));

		assertEquals(3, layer.size());
		assertEquals(List.of(v[0], v[3]), nodes(layer, 0));
		assertEquals(List.of(v[1], v[4]), nodes(layer, 1));
		assertEquals(List.of(v[2]), nodes(layer, 2));
		assertEquals(5, g.nodeCount(), "every component is shown again");
		assertNull(g.getDataMap("groupingSupport"));
	}

	@Test
	void bfsPhaseRestoresTheBackEdgesItRemoved() {
		SimpleLayoutGraph g = graph(3);
		Node[] v = g.nodeArray();
		g.edge(v[0], v[1]);
		g.edge(v[1], v[2]);
		g.edge(v[2], v[0]);
		Layer layer = new ArrayLayer(new LayoutContext(g));

		new SortingStage(new BfsLayerer()).apply(g, layer, new LayoutContext(g));

		assertEquals(2, layer.size());
		assertEquals(List.of(v[0]), nodes(layer, 0));
		assertEquals(3, g.edgeCount());
	}

	@Test
	void edgesOfLaterEntriesWeighMoreThanThoseOfEarlierOnes() {
		SimpleLayoutGraph g = graph(4);
		Node[] v = g.nodeArray();
		Edge first = g.edge(v[0], v[2]), second = g.edge(v[1], v[3]);
		LayoutContext context = new LayoutContext(g);
		Layer layer = new ArrayLayer(context);
		layer.insert((byte) 0, 0).getNodes().add(v[0]);
		layer.insert((byte) 0, 1).getNodes().add(v[1]);

		EdgeWeightComparator c = new EdgeWeightComparator(g, layer, context);

		assertTrue(c.compare(first, second) < 0);
		assertTrue(c.compare(second, first) > 0);
	}
}
