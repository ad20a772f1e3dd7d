package app.ui.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

/**
 * The combo box of a combo item: the selection is written to the item, and the item's value shows
 * in the combo. It is busy while it writes, so its own change is not read back.
 */
class ComboOwner implements PropertyChangeListener {
	private final ComboItem item;
	private final JComboBox combo;
	private final SelectionListener listener = new SelectionListener(this);
	private boolean busy;

	ComboOwner(ComboItem item, ComponentFactory factory){
		this.item = item;
		combo = new JComboBox(item.getOptions());
		combo.setRenderer(new TranslatingCellRenderer(item, factory));
		combo.setSelectedItem(item.read());
		combo.addItemListener(listener);
		item.addListener(this);
	}

	static JComboBox combo(ComboOwner owner){
		return owner.combo;
	}

	void setBusy(boolean busy){
		this.busy = busy;
	}

	void apply(Object value){
		busy = true;
		item.write(value);
		busy = false;
	}

	public void propertyChange(PropertyChangeEvent e){
		if(!busy){
			listener.setSuppressed(false);
			combo.setSelectedItem(item.read());
			listener.setSuppressed(true);
		}
	}
}
