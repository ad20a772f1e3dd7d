package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import org.junit.jupiter.api.Test;

class ClosablePathTest {

	/** The bends' x after a bend is added at each given x on an edge from (0,50) to (400,50) with bends at 100, 200 and 300. */
	static double[] bendsAfterAdding(EdgeStyle realizer, double... at) {
		Graph g = new Graph();
		Edge e = g.createEdge(g.createNodeAt(0, 50), g.createNodeAt(400, 50));
		if (realizer != null) {
			g.setEdgeRealizer(e, realizer);
		}
		EdgeStyle r = g.getEdgeRealizer(e);
		r.appendPoint(100, 50);
		r.appendPoint(200, 50);
		r.appendPoint(300, 50);
		for (double x : at) {
			assertNotNull(r.addPointAt(x, 50));
		}
		double[] xs = new double[r.pointCount()];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = r.getPointAt(i).x;
		}
		return xs;
	}

	@Test
	void aBendAddedOnAMiddleSegmentGoesBetweenItsEnds() {
		assertArrayEquals(new double[] {100, 150, 200, 300}, bendsAfterAdding(null, 150));
	}

	@Test
	void otherRealizersAddTheBendBetweenTheEndsOfTheHitSegmentAndAppendOnTheLast() {
		for (EdgeStyle r : new EdgeStyle[] {new BezierPath(), new PolylineFigure(), new CubicBezierPath(), new QuadCurvePath()}) {
			assertArrayEquals(new double[] {100, 200, 250, 300, 350}, bendsAfterAdding(r, 250, 350), r.getClass().getName());
		}
	}
}
