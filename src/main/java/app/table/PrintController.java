package app.table;

import java.awt.print.PageFormat;

import javax.swing.SwingUtilities;

/**
 * Shows the page dialog of a preview off the event thread and hands the chosen format back to
 * the preview on the event thread.
 */
final class PrintController implements Runnable {
	private final PageFormatAction action;
	private final PrintSetup setup;

	PrintController(PageFormatAction action, PrintSetup setup) {
		this.action = action;
		this.setup = setup;
	}

	public void run() {
		PageFormat pf = PrintSetup.getPrinterJob(setup).pageDialog(PrintSetup.getPageFormat(setup));
		SwingUtilities.invokeLater(new PrintPageTask(this, pf));
	}

	static PrintSetup getPageSetup(PrintController c) {
		return PageFormatAction.ownerOf(c.action);
	}
}
