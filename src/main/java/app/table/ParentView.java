package app.table;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints a graph, scaled to fit, on one page or as a poster of columns by rows pages, under a
 * title ({@link PageLabelLayout}, spread over the columns) and over a footer
 * ({@link PageFooterLayout}). While a page prints, its graphics, page format, row and column are
 * kept here for the title and the footer.
 */
public class ParentView implements Printable {

	Graphics2D graphics;
	PageFormat pageFormat;
	int row, column, columnCount = 1, rowCount = 1;

	private final Graph graph;
	private final Renderer renderer = new LayeredRenderer();
	private TextElement title = new PageLabelLayout(), footer = new PageFooterLayout();

	public ParentView(Graph graph) {
		this.graph = graph;
	}

	public TextElement getTitle() {
		return title;
	}

	public void setTitle(TextElement t) {
		title = t;
	}

	public TextElement getFooter() {
		return footer;
	}

	public void setFooter(TextElement f) {
		footer = f;
	}

	public void setPosterSize(int columns, int rows) {
		columnCount = columns;
		rowCount = rows;
	}

	public int getPageCount() {
		return columnCount * rowCount;
	}

	public int print(Graphics g, PageFormat pf, int page) {
		if (page >= getPageCount()) {
			return NO_SUCH_PAGE;
		}
		graphics = (Graphics2D) g;
		pageFormat = pf;
		row = page / columnCount;
		column = page % columnCount;
		title.setOptions(this);
		footer.setOptions(this);
		double top = title.getBounds().height, w = pf.getImageableWidth(), h = pf.getImageableHeight() - top - footer.getBounds().height;
		Rectangle box = graph.getBounds();
		Graphics2D gg = (Graphics2D) g.create();
		gg.clip(new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY() + top, w, h));
		if (!box.isEmpty() && h > 0) {
			double scale = Math.min(w * columnCount / box.width, h * rowCount / box.height);
			gg.translate(pf.getImageableX() - column * w, pf.getImageableY() + top - row * h);
			gg.scale(scale, scale);
			gg.translate(-box.x, -box.y);
			renderer.paint(gg, graph);
		}
		gg.dispose();
		title.paint(graphics);
		footer.paint(graphics);
		return PAGE_EXISTS;
	}
}
