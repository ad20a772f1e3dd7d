package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.Node;
import org.junit.jupiter.api.Test;

class EdgeLabelSnapTest {

	final Graph g = new Graph();
	final Node a = g.createNodeAt(0, 0), b = g.createNodeAt(200, 0);
	final GraphView view = new GraphView(g);
	final EdgeLabel label = new EdgeLabel("label");

	EdgeLabelerBase labelOn(Node target, EdgeLabelerBase model) {
		g.getEdgeRealizer(g.createEdge(a, target)).addLabel(label);
		label.setModel(model, model.getDefaultSpec());
		return model;
	}

	void drag(EdgeRouter router, double x, double y) {
		ItemState state = new ItemState(new Router(), null);
		Point c = label.getShape().getBounds();
		router.onItemAdded(new ModelItem(label, c.x, c.y, state, true));
		router.onItemRemoved(new ModelItem(label, c.x + x, c.y + y, state, true));
	}

	@Test
	void draggedEdgeLabelSnapsToTheNearCandidateOfItsPlace() {
		EdgeRouter router = new EdgeRouter(labelOn(b, new PlainEdgeLabeler(view)));
		assertEquals(new Point(100, 0).toString(), label.getShape().getBounds().toString());
		drag(router, 3, 22);
		PointSpec s = (PointSpec) label.getModelParameter();
		assertEquals(PointSpec.ALIGN_CENTER, s.getAlignment());
		assertEquals(22, s.getRadius(), 1e-9);
		assertEquals(0, s.getOffset(), 1e-9, "the label snaps back onto the centre of its segment");
		assertEquals(100, label.getShape().getBounds().x, 1e-9);
		drag(router, 40, 0);
		s = (PointSpec) label.getModelParameter();
		assertEquals(40, s.getOffset(), 1e-9, "no candidate is near: the label stays where it is dropped");
		assertEquals(140, label.getShape().getBounds().x, 1e-9);
	}

	@Test
	void routerWorksAfterADragWithoutDropAndAfterAReset() {
		EdgeRouter router = new EdgeRouter(labelOn(b, new PlainEdgeLabeler(view)));
		ItemState unrouted = new ItemState(null, null);
		router.onItemAdded(new ModelItem(label, 100, 0, unrouted, true));
		router.onItemRemoved(new ModelItem(label, 100, 0, unrouted, false));
		router.onReset();
		drag(router, 3, 22);
		assertEquals(new Point(100, 22).toString(), label.getShape().getBounds().toString());
	}

	@Test
	void orientedLabelerTurnsTheLabelAlongItsSegment() {
		Node c = g.createNodeAt(100, 100);
		labelOn(c, new OrientedEdgeLabeler(view));
		assertEquals(Math.PI / 4, label.getShape().getAngle(), 1e-9);
		assertEquals(50, label.getShape().getBounds().x, 1e-9);
		label.setModel(new PlainEdgeLabeler(view), new PointSpec(0, 0, 10, true, PointSpec.ALIGN_START, 0));
		assertEquals(0, label.getShape().getAngle(), 1e-9);
		Point start = label.getShape().getBounds();
		assertTrue(start.y < start.x, "mirrored: on the left of the segment, " + start);
	}
}
