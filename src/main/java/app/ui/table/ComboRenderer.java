package app.ui.table;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The renderer of a combo cell editor: it renders through its delegate, which, when it shows cells
 * by a condition, follows the editor of the current row's item.
 */
class ComboRenderer implements ListCellRenderer {
	private ListCellRenderer delegate;

	void setDelegate(ListCellRenderer delegate){
		this.delegate = delegate;
	}

	void setItem(ItemUpdate item){
		if(delegate instanceof DisplayProvider && item instanceof EditableItem){
			((DisplayProvider)delegate).setCondition(((EditableItem)item).editor);
		}
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus){
		return delegate.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
	}
}
