package app.grid.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import app.graph.NodeList;
import app.graph.view.GraphModel;
import app.table.GraphView;
import app.table.Graph;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TableTest {

	@Test
	void rowsAndColumnsAreAddedInsertedMovedAndNestedAndTheTableTakesTheirSize() {
		Folder t = new Folder();
		FolderList l = t.getFolderList();
		assertEquals(120, t.getWidth());
		assertEquals(80, t.getHeight());
		EdgeGroup first = l.getRow(0), added = l.addRow(), inserted = l.insertRow(0);
		assertEquals(List.of(inserted, first, added), l.getRows());
		assertEquals(200, t.getHeight());
		assertEquals(80, first.getBounds().getY());
		l.moveRow(inserted, 2);
		assertEquals(List.of(first, added, inserted), l.getRows());
		assertEquals(20, first.getBounds().getY());

		EdgeGroup child = first.getLastRow(), child2 = first.getLastRow();
		assertEquals(120, first.getHeight());
		assertEquals(new Rectangle2D.Double(20, 80, 120, 60), child2.getBounds());
		assertEquals(List.of(child, child2, added, inserted), new ArrayList(l.getRowsDeep()));
		assertEquals(260, t.getHeight(), "rows start below the column header");
		assertEquals(140, t.getWidth(), "the nested row header widens the table");
		assertSame(child2, l.findRow(30, 100));
		assertSame(first, l.findRow(10, 100), "the header belongs to the parent row");

		Group c0 = l.getColumn(0), c1 = l.addColumn(), c2 = l.insertColumn(1);
		l.moveColumn(c2, 2);
		assertEquals(List.of(c0, c1, c2), l.getColumns());
		assertEquals(340, t.getWidth());
		assertEquals(new Rectangle2D.Double(140, 0, 100, 260), c1.getBounds());
		Group nested = c1.addColumn();
		assertEquals(new Rectangle2D.Double(140, 20, 100, 260), nested.getBounds());
		assertEquals(280, t.getHeight(), "the nested column header deepens the table");
	}

	@Test
	void aNodeInALaneIsCentredInIt() {
		Graph g = new Graph();
		Folder t = new Folder();
		g.setNodeRealizer(g.createNode(), t);
		EdgeGroup lane = t.getFolderList().addRow();
		Node v = g.createSizedNode(40, 100, 30, 20, "n");
		FolderList l = t.getFolderList();
		assertSame(lane, l.rowFor(v));
		l.clampRowX(v, lane);
		assertEquals(40, g.getNodeCenterX(v), 1e-9);
		assertEquals(lane.getBounds().getCenterY(), g.getNodeCenterY(v), 1e-9);
		Node outside = g.createSizedNode(500, 100, 30, 20, "o");
		assertNull(l.rowFor(outside));
		l.clampRowX(outside, lane);
		assertEquals(500, g.getNodeCenterX(outside), 1e-9);
		lane.getLastRow();
		assertThrows(IllegalArgumentException.class, () -> l.clampRowX(v, lane), "only leaf rows take nodes");
	}

	@Test
	void aNullContextFallsBackToTheDefaultOne() {
		EdgeGroup row = new Folder().getFolderList().getRow(0);
		row.getLastRow();
		row.setContext(null);
		assertSame(Folder.defaultContext(), row.getContext());
		assertEquals(60, row.getHeight());
	}

	@Test
	void aDraggedRowLandsWhereThePointerShows() throws Exception {
		Graph g = new Graph();
		Folder t = new Folder();
		g.setNodeRealizer(g.createNode(), t);
		EdgeGroup r0 = t.getFolderList().getRow(0), r1 = t.getFolderList().addRow();
		GraphDropTargetListener dnd = new GraphDropTargetListener(new GraphView(g));
		List calls = new ArrayList();

		drag(dnd, 10, 130, calls);
		assertEquals(3, t.getFolderList().getRowCount(), "beside the row in the lower half of its header");
		EdgeGroup row = t.getFolderList().getRow(2);
		assertEquals(10, row.getHeight());
		assertEquals(10, row.getInsets().left);
		assertEquals(List.of("accept", "complete"), calls);

		drag(dnd, 60, 50, calls);
		assertEquals(1, r0.getRowCount(), "inside the row hit in its body");
		assertEquals(60, r0.getRowAt(0).getHeight(), "the first row fills its parent");
		assertSame(r1, t.getFolderList().getRow(1));

		calls.clear();
		drag(dnd, 500, 500, calls);
		assertEquals(List.of("reject"), calls);
	}

	@Test
	void aRowDropsIntoAFolderWithoutRows() throws Exception {
		Graph g = new Graph();
		Folder t = new Folder();
		g.setNodeRealizer(g.createNode(), t);
		t.getFolderList().getRow(0).toggle();
		GraphDropTargetListener dnd = new GraphDropTargetListener(new GraphView(g));
		List calls = new ArrayList();

		drag(dnd, 50, 10, calls);
		assertEquals(List.of("accept", "complete"), calls);
		assertEquals(1, t.getFolderList().getRowCount());
		assertEquals(10, t.getFolderList().getRow(0).getHeight());
	}

	private static void drag(GraphDropTargetListener dnd, int x, int y, List calls) throws Exception {
		DropTargetContext c = context();
		Point p = new Point(x, y);
		dnd.dragEnter(new DropTargetDragEvent(c, p, DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
		dnd.dragOver(new DropTargetDragEvent(c, p, DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
		dnd.drop(new DropTargetDropEvent(c, p, DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
			public void acceptDrop(int action) {
				calls.add("accept");
			}

			public void rejectDrop() {
				calls.add("reject");
			}

			public void dropComplete(boolean success) {
				calls.add(success ? "complete" : "failed");
			}
		});
	}

	/** A drop target context without a window: a headless VM cannot construct a DropTarget. */
	private static DropTargetContext context() throws Exception {
		Class u = Class.forName("sun.misc.Unsafe");
		Field f = u.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return ((Target) u.getMethod("allocateInstance", Class.class).invoke(f.get(null), Target.class)).context();
	}

	static class Target extends DropTarget {
		DropTargetContext context() {
			return createDropTargetContext();
		}
	}

	@Test
	void aTableNodeFitsItsMembersButStaysAsLargeAsItsRows() {
		Graph g = new Graph();
		GraphModel h = new GraphModel(g);
		Node big = g.createSizedNode(100, 100, 300, 200, "big");
		Folder t = new Folder();
		g.setNodeRealizer(h.groupNodes(new NodeList(big)), t);
		BoundsResizer r = new BoundsResizer(null);
		r.layoutItem(t);
		assertEquals(new Rectangle2D.Double(-70, -20, 320, 220), t.getBoundsRect(), "members grown by the headers");
		g.setNodeSize(big, 10, 10);
		r.layoutItem(t);
		assertEquals(new Rectangle2D.Double(-70, -20, 120, 80), t.getBoundsRect(), "not below its rows and columns");

		t.setAutoResizeTable(false);
		t.setSize(10, 10);
		Rectangle2D b = t.getBounds();
		assertEquals(120, b.getWidth(), "the accumulated bounds count the table's minimum");
		assertEquals(80, b.getHeight());
	}
}
