package app.ui.table;

/**
 * The row of a combo item, whose options may change.
 */
class ArrayItem extends EditableItem {
	ArrayItem(ComboItem item, Condition editor){
		super(item, editor);
	}

	Object[] getOptions(){
		return ((ComboItem)item).getOptions();
	}
}
