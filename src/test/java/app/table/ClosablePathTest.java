package app.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ClosablePathTest {

	@Test
	void aBendAddedOnAMiddleSegmentGoesBetweenItsEnds() {
		Graph g = new Graph();
		EdgeStyle r = g.getEdgeRealizer(g.createEdge(g.createNodeAt(0, 50), g.createNodeAt(400, 50)));
		r.appendPoint(100, 50);
		r.appendPoint(200, 50);
		r.appendPoint(300, 50);
		r.addPointAt(150, 50);
		double[] xs = new double[4];
		for (int i = 0; i < 4; i++) {
			xs[i] = r.getPointAt(i).x;
		}
		assertArrayEquals(new double[] {100, 150, 200, 300}, xs);
	}
}
