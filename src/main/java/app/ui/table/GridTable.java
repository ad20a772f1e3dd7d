package app.ui.table;

import java.awt.Component;

import javax.swing.ActionMap;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The table of a settings table editor. Values are edited through one editor that is handed each
 * row's entry; up and down move between rows, right and left open and close groups.
 */
class GridTable extends JTable {
	private final TableCellEditor editor;
	private final TableCellRenderer flagRenderer = new DefaultTableCellRenderer(){
		protected void setValue(Object value){
			setText(value instanceof Flagged ? ((Flagged)value).isFlagged() ? "-" : "+" : "");
		}
	};

	GridTable(RowModel model, TableCellEditor editor){
		super(model);
		this.editor = editor;
		ActionMap actions = getActionMap();
		actions.put("selectPreviousRow", new RowNavigationAction(true));
		actions.put("selectNextRow", new RowNavigationAction(false));
		actions.put("selectNextColumn", new ToggleFlagAction(true));
		actions.put("selectPreviousColumn", new ToggleFlagAction(false));
	}

	public TableCellEditor getCellEditor(int row, int column){
		return column == 2 ? editor : super.getCellEditor(row, column);
	}

	public TableCellRenderer getCellRenderer(int row, int column){
		if(column == 0){
			return flagRenderer;
		}
		TableItem r = ((RowModel)getModel()).getRow(row);
		if(column == 2 && r instanceof EditableItem && ((EditableItem)r).renderer != null){
			return ((EditableItem)r).renderer;
		}
		return super.getCellRenderer(row, column);
	}

	public Component prepareEditor(TableCellEditor editor, int row, int column){
		return editor.getTableCellEditorComponent(this, getValueAt(row, 0), isCellSelected(row, column), row, column);
	}
}
