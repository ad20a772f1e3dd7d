package app.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * A print preview: the pages of a {@link ParentView} side by side, with the actions that print
 * them ({@link PrintCommand}) and that choose the page format ({@link PageFormatAction}).
 */
public class PrintSetup extends JPanel {

	private final PrinterJob job;
	private final ParentView printable;
	private PageFormat pageFormat;
	private boolean threaded = true;

	public PrintSetup(PrinterJob job, ParentView printable, PageFormat pageFormat) {
		super(new BorderLayout());
		this.job = job;
		this.printable = printable;
		this.pageFormat = pageFormat;
		JToolBar bar = new JToolBar();
		bar.add(new PrintCommand(this));
		bar.add(new PageFormatAction(this));
		add(bar, BorderLayout.NORTH);
	}

	/** Whether the dialogs run on a thread of their own. */
	public boolean isThreaded() {
		return threaded;
	}

	public void setThreaded(boolean b) {
		threaded = b;
	}

	public void setPageFormat(PageFormat pf) {
		pageFormat = pf;
		repaint();
	}

	static PrinterJob getPrinterJob(PrintSetup p) {
		p.job.setPrintable(p.printable, p.pageFormat);
		return p.job;
	}

	static PageFormat getPageFormat(PrintSetup p) {
		return p.pageFormat;
	}

	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		int n = printable.getPageCount(), top = getComponent(0).getHeight() + 10;
		double pw = pageFormat.getWidth(), ph = pageFormat.getHeight();
		double s = Math.min((getWidth() - 10) / (n * (pw + 10)), (getHeight() - top - 10) / ph);
		for (int i = 0; i < n && s > 0; i++) {
			Graphics2D g = (Graphics2D) g0.create();
			g.translate(10 + i * (pw + 10) * s, top);
			g.scale(s, s);
			Rectangle2D.Double page = new Rectangle2D.Double(0, 0, pw, ph);
			g.setColor(Color.white);
			g.fill(page);
			g.setColor(Color.gray);
			g.draw(page);
			g.clip(page);
			printable.print(g, pageFormat, i);
			g.dispose();
		}
	}
}
