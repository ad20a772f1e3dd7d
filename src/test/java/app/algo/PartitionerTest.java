package app.algo;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.Defaults;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.MutableIntMap;
import app.graph.NodeList;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PartitionerTest {

	@Test
	void componentsPartitionAndConnect() {
		GraphElement g = new GraphElement();
		Node[] n = new Node[6];
		for (int i = 0; i < n.length; i++) {
			n[i] = g.createNode();
		}
		g.createEdge(n[0], n[1]);
		g.createEdge(n[2], n[1]);
		g.createEdge(n[5], n[4]);
		MutableIntMap comp = g.createNodeMap();
		assertEquals(3, Partitioner.assignComponents(g, comp));
		int[] ids = new int[6];
		for (int i = 0; i < 6; i++) {
			ids[i] = comp.getInt(n[i]);
		}
		assertArrayEquals(new int[] {0, 0, 0, 1, 2, 2}, ids);
		assertEquals(Arrays.asList(List.of(n[0], n[1], n[2]), List.of(n[3]), List.of(n[4], n[5])),
				Arrays.asList(Partitioner.partition(g)));

		EdgeList added = Partitioner.connect(g);
		assertEquals(2, added.size());
		assertSame(n[0], added.first().source());
		assertSame(n[4], added.last().target());
		assertEquals(1, Partitioner.countPartitions(g, Defaults.newMap()));
		assertEquals(0, Partitioner.assignComponents(new GraphElement(), comp));
	}

	@Test
	void successorsWithinDepthLeaveOutTheStart() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode(), e = g.createNode();
		g.createEdge(a, b);
		g.createEdge(b, c);
		g.createEdge(b, e);
		g.createEdge(c, d);
		g.createEdge(d, b);
		assertEquals(List.of(b, c, e, d), Partitioner.successors(g, new NodeList(a), Integer.MAX_VALUE));
		assertEquals(List.of(b), Partitioner.successors(g, new NodeList(a), 1));
		assertEquals(List.of(c, e, d), Partitioner.successors(g, new NodeList(b), Integer.MAX_VALUE));
	}
}
