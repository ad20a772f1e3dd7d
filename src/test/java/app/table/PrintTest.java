package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import org.junit.jupiter.api.Test;

class PrintTest {

	static BufferedImage page(ParentView p, PageFormat pf, int i, int[] result) {
		BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		result[0] = p.print(g, pf, i);
		g.dispose();
		return img;
	}

	@Test
	void printAGraphOnAPageWithItsTitle() {
		Graph g = new Graph();
		Node a = g.createSizedNode(0, 0, 100, 100, "a");
		g.createEdge(a, g.createSizedNode(300, 0, 100, 100, "b"));
		ParentView p = new ParentView(g);
		p.getTitle().setText("Title");
		p.getFooter().setText("Footer");
		PageFormat pf = new PageFormat();
		int[] r = new int[1];
		BufferedImage img = page(p, pf, 0, r);
		assertEquals(Printable.PAGE_EXISTS, r[0]);
		Rectangle t = p.getTitle().getBounds(), f = p.getFooter().getBounds();
		assertEquals(new Rectangle(72, 72, 468, t.height), t);
		assertEquals(72 + 648, f.y + f.height);
		assertEquals(Color.lightGray.getRGB(), img.getRGB(75, 74), "title band");
		assertEquals(Color.lightGray.getRGB(), img.getRGB(75, f.y + 2), "footer band");
		// the graph (400 wide) fills the imageable width below the title: node a at the left
		int fill = g.getNodeRealizer(a).getFillColor().getRGB();
		assertEquals(fill, img.getRGB(80, t.y + t.height + 10));
		assertEquals(0xffffff, img.getRGB(30, 300) & 0xffffff, "nothing outside the imageable area");
		page(p, pf, 1, r);
		assertEquals(Printable.NO_SUCH_PAGE, r[0]);
	}

	@Test
	void aPosterSpreadsTheTitleOverItsColumns() {
		Graph g = new Graph();
		g.createSizedNode(0, 0, 100, 100, "a");
		ParentView p = new ParentView(g);
		p.getTitle().setText("Title");
		p.setPosterSize(2, 2);
		PageFormat pf = new PageFormat();
		int[] r = new int[1];
		page(p, pf, 3, r);
		assertEquals(Printable.PAGE_EXISTS, r[0]);
		Rectangle t = p.getTitle().getBounds();
		assertEquals(72 - 468, t.x);
		assertEquals(2 * 468, t.width);
		assertTrue(t.y + t.height < 0, "only the top row shows the title");
	}
}
