package app.algo;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.Defaults;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.MutableIntMap;
import app.graph.NodeList;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class NeighborhoodFinderTest {

	@Test
	void bfsLayersByDirectionAndDepth() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode(), e = g.createNode();
		g.createEdge(a, b);
		g.createEdge(b, c);
		g.createEdge(c, d);
		g.createEdge(e, b);
		NodeList core = new NodeList(b);
		MutableIntMap layers = Defaults.get();
		int depth = Integer.MAX_VALUE;

		assertEquals(Arrays.asList(List.of(b), List.of(c), List.of(d)),
				Arrays.asList(NeighborhoodFinder.find(g, core, (byte) 1, layers, depth + 1)));
		assertEquals(2, layers.getInt(d));
		assertEquals(Arrays.asList(List.of(b), List.of(c)),
				Arrays.asList(NeighborhoodFinder.find(g, core, (byte) 1, Defaults.get(), 2)));
		assertEquals(Arrays.asList(List.of(b), List.of(a, e)),
				Arrays.asList(NeighborhoodFinder.find(g, core, true, Defaults.get(), 3)));
		assertEquals(Arrays.asList(List.of(b), List.of(c, a, e)),
				Arrays.asList(NeighborhoodFinder.find(g, core, false, Defaults.get(), 2)));
		assertEquals(1, NeighborhoodFinder.find(g, core, false, Defaults.get(), 1).length);

		layers = Defaults.get();
		NodeList[] all = NeighborhoodFinder.find(g, new NodeList(new Node[] {d, c}), layers);
		assertEquals(Arrays.asList(List.of(d, c), List.of(b), List.of(a, e)), Arrays.asList(all));
		assertEquals(0, layers.getInt(c));
		assertEquals(2, layers.getInt(e));
	}
}
