package app.graph.order;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.AbstractDataMap;
import app.geom.Anchor;
import app.geom.Point;
import app.graph.Node;
import app.graph.LabelElement;
import app.graph.LabelKeys;
import app.layout.SimpleLayoutGraph;

import org.junit.jupiter.api.Test;

class PortPlacerTest {

	private static double reach(Anchor border, double from, double to) {
		Anchor probe = new Anchor();
		probe.addMaxSegment(from, to, 0);
		return probe.distanceTo(border);
	}

	private static void segments(SimpleLayoutGraph g) {
		LabelElement segment = new LabelElement() {
			public double getMainOffset() { return -5; }
			public double getCrossOffset() { return -25; }
			public double getLength() { return 10; }
			public double getThickness() { return 4; }
		};
		g.setDataMap(LabelKeys.SEGMENTS, new AbstractDataMap() {
			public Object get(Object key) {
				return new LabelElement[]{segment};
			}
		});
	}

	@Test
	void aSegmentStickingOutOfTheNodeWidensItsBorders() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Node v = g.node(100, 50, 40, 20);
		segments(g);
		LayoutContext context = new LayoutContext(g);

		new PortPlacer().applyToNodes(g, context, (byte) 0, true);

		NodeBox box = context.getNodeBox(v);
		// from the node's corner: 10 - 5 along, 20 - 25 across, 10 long and 4 thick
		assertEquals(-5, reach(box.getBorder(0), 6, 14), "the segment reaches 5 beyond the west side");
		assertEquals(0, reach(box.getBorder(0), 16, 19), "beside it the west side stays");
		assertEquals(5, reach(box.getBorder(3), -4, -2), "its far end lies 5 below the north side's line");
		assertEquals(new Point(100, 50), g.getLocation(v), "the node goes back to its place");

		NodeBox other = new NodeBox();
		new PortPlacer().setPortBounds(other, g.getBounds(v), 5, -5, 10, 4, false);
		assertNull(other.getBorder(0), "without overwriting only existing borders change");
	}

	@Test
	void nodesOfAnotherFlowAreLeftAlone() {
		SimpleLayoutGraph g = new SimpleLayoutGraph();
		Node v = g.node(0, 0, 40, 20);
		segments(g);
		LayoutContext context = new LayoutContext(g);
		context.getNodeBox(v).kind = new EdgeKind((byte) 1);

		new PortPlacer().applyToNodes(g, context, (byte) 0, true);

		assertNull(context.getNodeBox(v).getBorder(0));
	}
}
