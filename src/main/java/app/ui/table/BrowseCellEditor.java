package app.ui.table;

import app.table.HashedNode;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Cell editor that shows the rendered cell and, after it returns, opens a popup or browser to pick
 * the value; editing stays open while the popup is showing.
 */
public class BrowseCellEditor extends AbstractCellEditor implements TableCellEditor, CellTarget {
   private EditContext context;
   private Object value;
   private JTable table;
   private int row, column;
   private ComponentFactory owner;
   private boolean popupOpen = false;
   private Runnable focusRunnable;
   private boolean restoreFlag = false;
   private static final long serialKey =
         HashedNode.join(2428028869900545313L, -1636316643126282405L, null).next(133127044590586L);

   public BrowseCellEditor(EditContext context, ComponentFactory owner){
      this.context = context;
      this.owner = owner;
      this.focusRunnable = new EditorRefresher(this);
   }
   
   @Override
   public Object getCellEditorValue() {
      return value;
   }
    
    @Override
    public Component getTableCellEditorComponent(
            JTable table, Object value,
            boolean isSelected,
            int row, int column) {
       

       this.table = table;
       this.row = row;
       this.column = column;

       TableCellRenderer renderer = (TableCellRenderer)context.get(ContextKeys.RENDERER);
       Component c = null;
       this.value = value;
       
       if(renderer != null){
          c = renderer.getTableCellRendererComponent(table, value, isSelected, false, row, column);
       }
       else{
          TableCellRenderer r = new DefaultTableCellRenderer();
          c = r.getTableCellRendererComponent(table, value, isSelected, false, row, column);
       }

       // Deferred so the popup opens after the table has installed the editor component; showPopup
       // reads the row and column stored above.
       SwingUtilities.invokeLater(this.focusRunnable);

       return c;
    }
    
    
   void showPopup() {
      // Records the context lock state before the menu is built.
      restoreFlag = context.isLocked();
      // if there are items in the grid, just show a list of those to choose from.

      int count = context.getModel().getItems().size();

      // Set before the menu exists so any stopCellEditing call during popup setup is refused.
      popupOpen = true;
      CellMenu menu = new CellMenu(context, this.table, this.table.getCellRect(this.row, this.column, true), this.owner);
      menu.attach(this);

      if(count > 0){
         // popup the context menu
         JPopupMenu pm = menu.getPopupMenu();

         Rectangle cellBounds = this.table.getCellRect(this.row, this.column, true);
         pm.show(this.table, cellBounds.x, cellBounds.y);
      }
      else{
         // no items in the grid, open the browser if the context allows it
         boolean allowBrowse = ((Boolean)context.get("IconOptionItem.ALLOW_BROWSE")).booleanValue();

         if(allowBrowse){
            menu.open((JPopupMenu)null);   // just open the browse
         }
         else{
            popupOpen = false;
         }
      }
   }
    
   private void focusTable(){
      if(this.table != null){
         this.table.requestFocus();
      }
   }
   
   /**
    * Clears popupOpen before stopCellEditing, otherwise the stop request would be refused.
    */
   public void applyMenuValue(final JPopupMenu pm, Object value) {
      this.value = value;
      this.popupOpen = false;
      
      if(pm != null){
         pm.setVisible(false);
      }
      
      stopCellEditing();
      // Written straight to the table after editing stops, using the row and column captured when
      // editing began.
      this.table.setValueAt(value, this.row, this.column);
      
      focusTable();
   }
   
   public void dismissPopup() {
      popupOpen = false;
      cancelCellEditing();

      focusTable();
   }
   
   /**
    * Returns false while the popup is open so the table keeps the editor installed.
    */
   public boolean stopCellEditing() {
      if(this.popupOpen){      // popup is showing so don't do anything
         return false;
      }
      else{
         return super.stopCellEditing();
      }
   }

   public void cancelCellEditing(){
      this.popupOpen = false;
      super.cancelCellEditing();
   }
   
}
