package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Prints the pages of a preview after the print dialog, on a thread of its own if the preview
 * is threaded.
 */
final class PrintCommand extends AbstractAction {
	private final PrintSetup preview;

	PrintCommand(PrintSetup preview) {
		super("Print ...");
		this.preview = preview;
	}

	public void actionPerformed(ActionEvent e) {
		PrintJob job = new PrintJob(this, preview, preview);
		if (preview.isThreaded()) {
			new Thread(job).start();
		} else {
			job.run();
		}
	}

	static PrintSetup getPreview(PrintCommand c) {
		return c.preview;
	}
}
