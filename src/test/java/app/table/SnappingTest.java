package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.collections.Defaults;
import app.geom.Point;
import app.graph.Node;
import app.graph.MutableIntMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class SnappingTest {

	@Test
	void resizedNodeSnapsToTheEdgeGuideOfANodeFarAbove() {
		Graph g = new Graph();
		g.createNodeAt(15, 15);
		Bounds b = g.getNodeRealizer(g.createNodeAt(0, 200));
		b.setBounds(-100, 185, 100, 30);
		ElementSpacer s = new ElementSpacer(new GraphView(g));
		MutableIntMap boxes = Defaults.newMap();
		boxes.set(b.getNode(), b.getBoundingBox());
		s.arrange(new Point(0, 200), Collections.singletonList(b.getNode()), boxes);
		// the right handle dragged to 32 snaps to the right side of the other node at 30
		assertEquals(30, s.snapPoint(new Point(32, 200), (byte) 7, false, false).x, 1e-9);
		assertEquals(40, s.snapPoint(new Point(40, 200), (byte) 7, false, false).x, 1e-9);
	}

	@Test
	void nodesSideBySideOfferDistanceAndCentreLines() {
		Graph g = new Graph();
		Node a = g.createNodeAt(15, 15), c = g.createNodeAt(85, 20);
		List nodeLines = new ArrayList(), segmentLines = new ArrayList();
		new SnapLineFactory().collect(g, Arrays.asList(a, c), nodeLines, segmentLines);
		List xs = new ArrayList();
		for (Object o : nodeLines) {
			xs.add(((CrossLine) o).getPoint().x + (o instanceof DistanceSnapLine ? 1000 : o instanceof EqualDistanceSnapLine ? 2000 : 0));
		}
		// the gap 30..70: its middle, and the gap repeated right of c and left of a; centres 15 and 85
		assertEquals(Arrays.asList(1050.0, 2140.0, 1960.0, 155.0, -55.0, 50.0), xs);
		assertEquals(1, segmentLines.size());
		assertEquals(17.5, ((CrossLine) segmentLines.get(0)).getPoint().y, 1e-9);
		assertEquals(-40, ((CrossLine) segmentLines.get(0)).getStart(), 1e-9);
	}

	@Test
	void draggedPointTakesTheBestRuleOfEachAxis() {
		Graph g = new Graph();
		Node a = g.createNodeAt(0, 0), b = g.createNodeAt(100, 0);
		app.graph.view.GraphModel m = new app.graph.view.GraphModel(g);
		Node group = m.groupNodes(new app.graph.NodeList(a));
		g.setNodeRealizer(group, new app.graph.view.ResizableShape());
		InteractionManager im = new InteractionManager(new GraphView(g));
		CrossLine atX = new CrossLine((byte) 1, (byte) 1, new Point(52, 0), null, 1), atY = new CrossLine(CrossLine.STYLE_HORIZONTAL, (byte) 1, new Point(0, 30), null, 1);
		Snap weakX = Snap.create(0.5, new CrossLine((byte) 1, (byte) 1, new Point(50, 0), null, 1), true, 50);
		im.addHandler(weakX);
		im.addHandler(Snap.create(0.9, atX, true, 52));
		im.addHandler(Snap.create(0.7, atY, false, 30));
		im.addHandler(Snap.create(0.6, atY, false, 30));
		im.addHandler(new PathRule(1, null));
		im.setOrigin(new Point(10, 10));
		List kept = new ArrayList();
		Point p = im.applyHandlers(kept, new Point(51, 29));
		assertEquals(52, p.x, 1e-9);
		assertEquals(30, p.y, 1e-9);
		assertEquals(2, kept.size(), "the weaker x rule, the rule that moves nothing and the second rule of a line drop out");
		assertFalse(kept.contains(weakX));
		assertEquals(42, InteractionManager.deltaXOf(im), 1e-9);
		assertEquals(atX.getBounds().union(atY.getBounds()), im.getPainter().getBounds());
		assertTrue(atY.getBounds().width > atY.getBounds().height, "a horizontal line spans x");
		List others = new ArrayList();
		app.graph.view.LayoutContext before = app.graph.view.LayoutContext.current;
		app.graph.view.LayoutContext.current = new app.graph.view.LayoutContext();
		im.collectVisible(Collections.singletonList(a), others);
		app.graph.view.LayoutContext.current = before;
		assertEquals(Collections.singletonList(b), others, "the group that fits around the dragged node is no snap target");
	}
}
