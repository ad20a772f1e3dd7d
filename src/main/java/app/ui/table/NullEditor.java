package app.ui.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The cell editor used while no item editor is: it has no component and no value.
 */
class NullEditor extends AbstractCellEditor implements TableCellEditor {
	public Object getCellEditorValue(){
		return null;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
		return null;
	}
}
