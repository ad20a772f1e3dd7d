package layout.hierarchy.ordering;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.DataMap;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.graph.NodeList;
import app.layout.SimpleLayoutGraph;

import org.junit.jupiter.api.Test;

/** a (80 wide) above b (80), c (20) and d (20), with edges from a to each; node spacing 20, layer spacing 60. */
class PlacementTest {
	SimpleLayoutGraph g = new SimpleLayoutGraph();
	Node a = g.node(0, 0, 80, 20), b = g.node(0, 0, 80, 30), c = g.node(0, 0, 20, 20), d = g.node(0, 0, 20, 20);
	NodeList[] rows = {new NodeList(a), new NodeList(new Node[]{b, c, d})};
	MutableIntMap layers = g.createNodeMap();

	PlacementTest() {
		g.edge(a, b);
		g.edge(a, c);
		g.edge(a, d);
		layers.setInt(b, 1);
		layers.setInt(c, 1);
		layers.setInt(d, 1);
	}

	private void assertPlaced(double ax, double bx, double cx, double dx) {
		assertEquals(new Point(ax, 0), g.getLocation(a));
		assertEquals(new Point(bx, 80), g.getLocation(b), "the second row starts 60 below the first");
		assertEquals(new Point(cx, 85), g.getLocation(c), "lower nodes are centred in their row");
		assertEquals(new Point(dx, 85), g.getLocation(d));
	}

	@Test
	void balancerPacksTheRowsAndMovesNodesRightTowardsTheirMedianNeighbour() {
		Balancer p = new Balancer();
		p.setFixedNodes(g.createNodeMap());
		p.layout(g, rows, layers);
		// b ends 20 before c and c 20 before d: no overlap whatever the widths; a's centre lies over c's
		assertPlaced(70, 0, 100, 140);
	}

	@Test
	void polylineDrawerCentresTheRowsAndShiftsNodesOnlyWhereTheSpacingAllows() {
		PolylineDrawer p = new PolylineDrawer();
		p.setFixedNodes(g.createNodeMap());
		p.layout(g, rows, layers);
		// a moves from 40 over the mean centre 100 of its successors, which are already packed
		assertPlaced(60, 0, 100, 140);
	}

	@Test
	void decoratorWidensTheGapsByTheLabelsOverhangWhileThePlacerRuns() {
		g.label(c, -15, 0, 30, 10);
		g.label(b, 70, 0, 20, 10);
		double[] gaps = new double[3];
		Balancer p = new Balancer() {
			protected void assignCoordinates(NodeList[] r, DataMap m) {
				gaps[0] = leftGap(c);
				gaps[1] = rightGap(b);
				gaps[2] = leftGap(d);
				super.assignCoordinates(r, m);
			}
		};
		MinimumDistanceDecorator decorator = new MinimumDistanceDecorator(p);
		decorator.setNodeMap(g.createNodeMap());
		decorator.drawLabels(g, rows, layers);

		assertArrayEquals(new double[]{15, 10, 0}, gaps);
		assertNull(g.getDataMap(DistanceKeys.LEFT), "the graph's own border maps come back");
		assertThrows(IllegalArgumentException.class, () -> decorator.setBorderLeft(-1));
	}
}
