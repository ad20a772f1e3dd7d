/*
 * Runnable that, when run, stores the PageFormat given at construction on the page-setup object
 * that PrintController.getPageSetup returns for the controller.
 */
package app.table;

import java.awt.print.PageFormat;

class PrintPageTask implements Runnable {
    private final PageFormat pageFormat;
    private final PrintController controller;

    PrintPageTask( final PrintController controller, final PageFormat pageFormat ) {
        this.controller = controller;
        this.pageFormat = pageFormat;
    }

    public void run() {
        PrintController.getPageSetup( controller ).setPageFormat( pageFormat );
    }
}
