package app.ui.table;

import app.collections.TypeConverters;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a settings table: group rows, each followed by its item rows, which are hidden while
 * the group is collapsed. Column 0 holds the row, 1 its name and 2 its value.
 */
class RowModel extends AbstractTableModel {
	private final List rows = new ArrayList(), shown = new ArrayList();

	void add(TableItem row){
		rows.add(row);
		fireTableStructureChanged();
	}

	TableItem getRow(int row){
		return (TableItem)shown.get(row);
	}

	/** Whether the row is selected as a whole (a group row) rather than in its value column. */
	boolean isSelectable(int row){
		return row >= 0 && row < shown.size() && getRow(row).isGroup();
	}

	public int getRowCount(){
		return shown.size();
	}

	public int getColumnCount(){
		return 3;
	}

	public Object getValueAt(int row, int column){
		TableItem r = getRow(row);
		return column == 0 ? r : column == 1 ? r.toString() : r instanceof EditableItem ? ((EditableItem)r).getValue() : null;
	}

	public boolean isCellEditable(int row, int column){
		return column == 2 && getRow(row).isEditable();
	}

	/** Text for a value of another type is converted to it; text that does not convert is refused. */
	public void setValueAt(Object value, int row, int column){
		EditableItem r = (EditableItem)getRow(row);
		Object old = r.getValue();
		if(value instanceof String && old != null && !(old instanceof String)){
			try{
				value = TypeConverters.getDefault().fromText((String)value, old.getClass());
			}
			catch(IllegalArgumentException ex){
				return;
			}
		}
		r.editor.setValue(value);
		fireTableRowsUpdated(row, row);
	}

	public void fireTableStructureChanged(){
		shown.clear();
		boolean open = true;
		for(int i = 0; i < rows.size(); i++){
			TableItem r = (TableItem)rows.get(i);
			if(r.isGroup()){
				open = ((Flagged)r).isFlagged();
			}
			if(open || r.isGroup()){
				shown.add(r);
			}
		}
		super.fireTableStructureChanged();
	}

	/** A group row; its flag tells whether its items are shown. */
	static final class Group extends TableItem implements Flagged {
		private boolean open = true;

		Group(Attributes item){
			super(item);
		}

		public boolean isGroup(){
			return true;
		}

		public boolean isToggleable(){
			return true;
		}

		public boolean isFlagged(){
			return open;
		}

		public void setFlagged(boolean flagged){
			open = flagged;
		}
	}
}
