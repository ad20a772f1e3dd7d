package app.ui.table;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Passes the events of the current item editor on to the listeners of the delegating editor.
 */
class ProxyListener implements CellEditorListener {
	private final DelegatingCellEditor owner;

	ProxyListener(DelegatingCellEditor owner){
		this.owner = owner;
	}

	public void editingStopped(ChangeEvent e){
		DelegatingCellEditor.stopListeners(owner);
	}

	public void editingCanceled(ChangeEvent e){
		DelegatingCellEditor.cancelListeners(owner);
	}
}
