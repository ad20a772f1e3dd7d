package app.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OwnerViewTest {

	@Test
	void overviewFollowsTheCurrentViewAndItsGraph() {
		GraphView v1 = new GraphView(), v2 = new GraphView();
		v1.getGraph().createNodeAt(0, 0);
		v2.getGraph().createNodeAt(0, 0);
		ToolContext controller = new ToolContext();
		controller.addView(v1);
		controller.addView(v2);
		OwnerView overview = new OwnerView(controller);
		overview.setSize(200, 200);
		assertSame(v1.getGraph(), overview.getGraph());

		controller.setCurrentView(v2);
		assertSame(v2.getGraph(), overview.getGraph());
		double zoom = overview.getZoom();
		v1.getGraph().createNodeAt(900, 900);
		assertEquals(zoom, overview.getZoom());
		v2.getGraph().createNodeAt(900, 900);
		assertTrue(overview.getZoom() < zoom / 5);
	}
}
