package app.cache.eviction;

import static org.junit.jupiter.api.Assertions.*;

import app.cache.search.Goal;
import app.cache.search.Vertex;
import app.collections.Defaults;
import app.graph.MutableIntMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import org.junit.jupiter.api.Test;

class SearchOrderTest {

	record Cell(int x, int y) implements Vertex {
	}

	record Estimate(Vertex target, int cost) implements Goal {
	}

	static int manhattan(Vertex a, Vertex b) {
		return Math.abs(((Cell) a).x - ((Cell) b).x) + Math.abs(((Cell) a).y - ((Cell) b).y);
	}

	/** A grid whose estimates rank the cheaper one greater. */
	private final Port port = new Port(new Port.Store() {
		public Comparator keyComparator() {
			return (a, b) -> Integer.compare(((Estimate) b).cost, ((Estimate) a).cost);
		}

		public Goal heuristic(Vertex node, Vertex value) {
			return new Estimate(value, manhattan(node, value));
		}

		public int distance(Vertex node, Vertex value, Vertex target) {
			return manhattan(node, target);
		}
	});
	private final Cell goal = new Cell(0, 0);

	private PathEntry entry(int x, int depth) {
		return new PathEntry(port, new Cell(x, 0), goal, new Estimate(goal, 0), depth);
	}

	@Test
	void openListPollsTheCheapestEstimateFirst() {
		PriorityQueue open = new PriorityQueue(new ReversedKeyComparator(port));
		PathEntry three = entry(3, 0), one = entry(1, 0), five = entry(5, 0), zero = entry(0, 0);
		open.addAll(Arrays.asList(three, one, five, zero));
		List polled = new ArrayList();
		while (!open.isEmpty()) {
			polled.add(open.poll());
		}
		assertEquals(Arrays.asList(zero, one, three, five), polled);
		assertTrue(zero.isGoal());
		assertFalse(one.isGoal());
	}

	@Test
	void indexedComparatorBreaksEqualEstimatesByDepthDeepestFirst() {
		MutableIntMap entries = Defaults.newMap();
		List objects = new ArrayList(Arrays.asList("shallow", "far", "deep"));
		entries.set("shallow", entry(2, 1));
		entries.set("far", entry(4, 9));
		entries.set("deep", entry(2, 3));
		objects.sort(new IndexedComparator(port, entries));
		assertEquals(Arrays.asList("deep", "shallow", "far"), objects);
	}

	@Test
	void distanceComparatorWeighsBothEntriesAndFallsBackToTheEstimate() {
		DistanceComparator c = new DistanceComparator(port);
		c.setTarget(new Cell(2, 0));
		assertEquals(-1, c.compare(entry(0, 0), entry(5, 0)));
		assertTrue(c.compare(entry(1, 0), entry(2, 0)) > 0);
		assertTrue(c.compare(entry(1, 0), entry(3, 0)) < 0);
		assertTrue(c.compare(entry(3, 0), entry(2, 0)) > 0);
	}
}
