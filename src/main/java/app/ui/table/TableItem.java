package app.ui.table;

/**
 * A row of the settings table. It shows an item, whose attributes are the row's properties.
 */
abstract class TableItem implements Entry, TableRow {
	final Attributes item;

	TableItem(Attributes item){
		this.item = item;
	}

	public Object getProperty(Object key){
		return item.get(key);
	}

	public boolean isGroup(){
		return false;
	}

	public boolean isEditable(){
		return false;
	}

	public boolean isEditorBacked(){
		return false;
	}

	public boolean isToggleable(){
		return false;
	}

	public String toString(){
		return item.getName();
	}
}
