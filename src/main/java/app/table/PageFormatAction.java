package app.table;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;

import javax.swing.AbstractAction;

/**
 * Action that lets the user choose a page format
 * for printing.
 */
final class PageFormatAction extends AbstractAction {
    
    private final PrintSetup owner;
    
    /**
     * Creates a new instance of this action.
     * @param owner the print configuration owner.
     */
    public PageFormatAction(PrintSetup owner) {
        super("Format ...");
        this.owner = owner;
    }
    
    /**
     * Lets the user choose the page format for printing.
     * @param ev the action event that signals the request
     * to choose the page format.
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ev) {
        // In threaded mode the dialog opens on a new thread, and the action returns without
        // waiting for it.
        if(owner.isThreaded()) {
            launchInBackground();
        } else {
            showPageFormatDialog();
        }
    }
    
    private void launchInBackground() {
        PrintSetup dialog = owner;
        new Thread(new PrintController(this, dialog)).start();
    }
    
    private void showPageFormatDialog() {
        // The current page format seeds the dialog, and the dialog's result replaces it.
        final PageFormat pageFormat = PrintSetup.getPrinterJob(owner).pageDialog(PrintSetup.getPageFormat(owner));
        owner.setPageFormat(pageFormat);
    }
    
    /**
     * Static accessor that gives PageDialogTask the owner without exposing the field.
     */
    static PrintSetup ownerOf(PageFormatAction action) {
        return action.owner;
    }
    
}
