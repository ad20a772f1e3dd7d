/*
 * Keeps a table editor's help context in step with its selected row. It reads column 0 of that row
 * as a TableRow and takes its help property, which is GROUP_HELP for group rows and HELP for
 * others.
 */
package app.ui.table;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {

  // --- fields ---

  private final TableEditor editor;


  // --- Constructor ---

  TableSelectionListener(TableEditor editor) {
    this.editor = editor;
  }


  // --- ListSelectionListener method ---

  public void valueChanged(ListSelectionEvent event) {
    // Adjusting events are ignored, so the help context updates once per finished selection
    // change.
    if (!event.getValueIsAdjusting()) {
      int selRow = TableEditor.getTable(editor).getSelectedRow();
      if (selRow < 0) {
        TableEditor.setHelpContext(editor, null);
        return;
      }
      TableRow currentRow =
        (TableRow) TableEditor.getTableModel(editor).getValueAt(selRow, 0);
      Object helpContext =
        currentRow.getProperty(
          currentRow.isGroup() ? RowProperties.GROUP_HELP : Attributes.HELP);
      // Only a String property is used as help context; a missing or non-String value clears it.
      if (helpContext instanceof String) {
        TableEditor.setHelpContext(editor, (String) helpContext);
        // In debug mode the help context just set is overwritten with null below.
        if (!Attributes.debug) {
          return;
        }
      }
      TableEditor.setHelpContext(editor, null);
    }
  }

}
