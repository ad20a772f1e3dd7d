package app.table;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Closes the dialog that shows the preview once its pages are printed.
 */
final class PrintCompletion implements Runnable {
	private final PrintJob job;

	PrintCompletion(PrintJob job) {
		this.job = job;
	}

	public void run() {
		Window w = SwingUtilities.getWindowAncestor(PrintJob.getPanel(job));
		if (w instanceof Dialog) {
			w.dispose();
		}
	}
}
