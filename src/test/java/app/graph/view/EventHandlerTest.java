package app.graph.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Rect;
import app.graph.Node;
import app.graph.NodeList;
import app.table.GraphView;
import app.table.EditMode;
import app.table.NodeLabel;
import app.table.GenericNodeRealizer;
import app.table.Graph;
import app.table.ModeManager;
import app.table.PaintHandler;
import app.table.ToolContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class EventHandlerTest {

	final Graph g = new Graph();
	final GraphModel gm = new GraphModel(g);
	final Node a = g.createNode();
	final Node grp;
	final ResizableShape shape = new ResizableShape();
	final EventHandler painter;

	EventHandlerTest() {
		GenericNodeRealizer.getFactory().register("group", ResizableShape.createHandlerMap());
		painter = (EventHandler) GenericNodeRealizer.getFactory().lookup("group", PaintHandler.class);
		g.getNodeRealizer(a).setBounds(120, 120, 60, 60);
		g.getNodeRealizer(a).setFillColor(Color.red);
		grp = gm.groupNodes(new NodeList(a));
		shape.setBounds(50, 50, 200, 200);
		shape.setConfiguration("group");
		g.setNodeRealizer(grp, shape);
	}

	static boolean has(BufferedImage img, Rect r, Color c) {
		for (int x = (int) r.x; x < r.x + r.width; x++) {
			for (int y = (int) r.y; y < r.y + r.height; y++) {
				if (img.getRGB(x, y) == c.getRGB()) {
					return true;
				}
			}
		}
		return false;
	}

	BufferedImage paint() {
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
		Graphics2D gr = img.createGraphics();
		shape.paint(gr);
		gr.dispose();
		return img;
	}

	@Test
	void paintsTheStateIconAndThePreviewOfAClosedNode() {
		ResizableShape fresh = new ResizableShape();
		fresh.setConfiguration("group");
		assertEquals(NodeLabel.TOP, fresh.getLabel().getPosition());
		assertEquals(NodeLabel.CENTER, shape.getLabel().getPosition());
		assertSame(LabelledNode.COLLAPSED_ICON, painter.getStyle(shape).getIcon());
		gm.closeGroup(grp);
		painter.setHighlighted(true);
		assertSame(LabelledNode.EXPANDED_ICON, painter.getStyle(shape).getIcon());
		BufferedImage img = paint();
		Rect icon = painter.getStyle(shape).getBox();
		assertTrue(icon.x < 60 && icon.y < 60);
		assertTrue(has(img, icon, Color.darkGray));
		assertTrue(has(img, new Rect(100, 100, 100, 100), Color.red));
		painter.setHighlighted(false);
		assertFalse(has(paint(), new Rect(100, 100, 100, 100), Color.red));
	}

	static void click(GraphView v, int x, int y) {
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			v.dispatchEvent(new MouseEvent(v, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
	}

	@Test
	void aClickOnTheStateIconClosesAndOpensTheNode() {
		GraphView view = new GraphView(g);
		view.setSize(300, 300);
		ToolContext context = new ToolContext();
		context.addView(view);
		new ModeManager(context).setMode(new EditMode());
		Rect icon = painter.getStyle(shape).getBox();
		int x = (int) (icon.x + icon.width / 2), y = (int) (icon.y + icon.height / 2);
		assertNull(painter.hitTest(shape, view, 150, 150, null));
		click(view, x, y);
		assertTrue(gm.isFolderNode(grp) && g.isNodeSelected(grp));
		click(view, x, y);
		assertTrue(gm.isGroupNode(grp));
	}
}
