package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import java.awt.geom.Point2D;
import org.junit.jupiter.api.Test;

class DragAndDropTest {

	@Test
	void theEndOfADragClearsTheRealizerAndTheTransferable() {
		RealizerDragSource c = new RealizerDragSource();
		Bounds r = new DropShadowable(), newer = new DropShadowable();
		DropCleanupListener end = new DropCleanupListener(c, r);
		RealizerDragSource.setDragRealizer(c, newer);
		RealizerDragSource.setDragState(c, "newer drag");
		end.dragDropEnd(null);
		assertSame(newer, RealizerDragSource.getDraggedNode(c), "a newer drag stays");
		RealizerDragSource.setDragRealizer(c, r);
		end.dragDropEnd(null);
		assertNull(RealizerDragSource.getDraggedNode(c));
		assertNull(RealizerDragSource.getDragState(c));
	}

	@Test
	void aDroppedNodeLandsCentredAtTheDropPoint() {
		Graph dragged = new Graph();
		dragged.createSizedNode(0, 0, 40, 20, "n");
		Graph g = new Graph();
		new DropTargetOwner(new GraphView(g)).drop(dragged, new Point2D.Double(100, 200));
		Node v = g.firstNode();
		assertEquals(100, g.getNodeCenterX(v), 1e-9);
		assertEquals(200, g.getNodeCenterY(v), 1e-9);
		assertEquals("n", g.getNodeLabel(v));
	}

	@Test
	void theEndOfADragOfTheViewOrOfAnEdgeStyleClearsOnlyItsOwnState() {
		DragController c = new DragController(new GraphView(new Graph()));
		Bounds r = new DropShadowable();
		DragController.clearDragged(c, r);
		DragController.clearDragSource(c, "source");
		new DragEndListener(c, new DropShadowable()).dragDropEnd(null);
		assertSame(r, DragController.getDragged(c), "a newer drag stays");
		new DragEndListener(c, r).dragDropEnd(null);
		assertNull(DragController.getDragged(c));
		RealizerDragSource c2 = new RealizerDragSource();
		EdgeStyle e = new ClosablePath();
		RealizerDragSource.setDragRealizer(c2, e);
		RealizerDragSource.setDragItem(c2, "item");
		new EdgeDropCleanupListener(c2, new ClosablePath()).dragDropEnd(null);
		assertSame(e, RealizerDragSource.getDragRealizer(c2));
		new EdgeDropCleanupListener(c2, e).dragDropEnd(null);
		assertNull(RealizerDragSource.getDragRealizer(c2));
		assertNull(RealizerDragSource.getDragState(c2));
	}
}
