package layout.algorithms;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.Defaults;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.MutableIntMap;

import java.util.List;

import org.junit.jupiter.api.Test;

class AlgorithmsTest {

	@Test
	void minimumSpanningTreeTakesEarlierOfEqualCosts() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
		MutableIntMap cost = Defaults.valueMap();
		Edge bc = g.createEdge(b, c), ab = g.createEdge(a, b), ac = g.createEdge(a, c);
		Edge cd = g.createEdge(c, d), dd = g.createEdge(d, d), ad = g.createEdge(a, d);
		cost.setDouble(bc, 2);
		cost.setDouble(ab, 1);
		cost.setDouble(ac, 2);
		cost.setDouble(cd, 1);
		cost.setDouble(ad, 5);
		assertEquals(List.of(ab, cd, bc), Reducer.reduce(g, cost));

		g.createNode();
		assertEquals(3, Reducer.reduce(g, cost).size());
	}

	@Test
	void simplifyDropsLoopsAndParallelEdges() {
		GraphElement g = new GraphElement();
		Node a = g.createNode(), b = g.createNode();
		Edge ab = g.createEdge(a, b), ba = g.createEdge(b, a);
		g.createEdge(a, a);
		g.createEdge(a, b);
		Graphs.simplify(g);
		assertEquals(List.of(ab, ba), new EdgeList(g.edges()));
	}

	@Test
	void structureRootReachesMost() {
		GraphElement g = new GraphElement();
		Node c = g.createNode(), r = g.createNode(), a = g.createNode(), b = g.createNode();
		g.createEdge(c, b);
		g.createEdge(r, a);
		g.createEdge(a, b);
		assertSame(r, Subgraphs.structure(g));
		g.createEdge(b, r);
		g.createEdge(b, c);
		assertNull(Subgraphs.structure(g));
	}
}
