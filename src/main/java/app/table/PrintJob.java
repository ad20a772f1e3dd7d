/*
 * Runs printing for a PrintCommand. It shows the print dialog of the preview's PrinterJob and,
 * when the user confirms, prints and then queues a PrintCompletion on the Swing event thread. The
 * two PrintSetup fields are exposed only through the static accessors.
 */
package app.table;

import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

class PrintJob implements Runnable {
    private final PrintSetup panel;
    private final PrintSetup printer;
    private final PrintCommand outer;

    PrintJob(PrintCommand owner, PrintSetup panel, PrintSetup printer) {
        this.outer = owner;
        this.panel = panel;
        this.printer = printer;
    }

    public void run() {
        if (PrintSetup.getPrinterJob(PrintCommand.getPreview(this.outer)).printDialog()) {
            try {
                PrintSetup.getPrinterJob(PrintCommand.getPreview(this.outer)).print();
                SwingUtilities.invokeLater(new PrintCompletion(this));
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }

    }

    static PrintSetup getPanel(PrintJob job) {
        return job.panel;
    }

    static PrintSetup getPreview(PrintJob job) {
        return job.printer;
    }
}
