package app.ui.table;

import javax.swing.table.TableCellRenderer;

/**
 * The row of an item that its editor edits; the renderer, if set, shows its value.
 */
class EditableItem extends TableItem implements ItemUpdate {
	final Condition editor;
	TableCellRenderer renderer;

	EditableItem(Attributes item, Condition editor){
		super(item);
		this.editor = editor;
	}

	public Attributes getItem(){
		return item;
	}

	public Object getValue(){
		return editor.getValue();
	}

	/** Whether the item is a ValueSource that supplies the value to edit. */
	public boolean isWrapped(){
		return item instanceof ValueSource;
	}

	public boolean isApplicable(){
		return editor.isDisplayable();
	}

	public void setEnabled(boolean enabled){
		item.setOn(enabled);
	}

	public boolean isEditable(){
		return editor.isEditable() && editor.isMet();
	}

	public boolean isEditorBacked(){
		return true;
	}
}
