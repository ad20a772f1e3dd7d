package app.ui.table;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener is added to the combo box in the ComboOwner. While the flag is
 * set, a change of the combo selection is passed on to the owner.
 */
final class SelectionListener implements ItemListener{
	/**
	 * Despite its name, true means selection changes are passed on; it starts true.
	 */
	private boolean suppressed;
	private final ComboOwner owner;
	
	public SelectionListener(ComboOwner owner){
		this.owner = owner;
		this.suppressed = true;
	}
	
	/**
	 * Accessor
	 * @return the suppressed
	 */
	public boolean isSuppressed(){
		return this.suppressed;
	}

	/**
	 * Mutator
	 * @param suppressed the suppress to set
	 */
	public void setSuppressed(boolean suppressed){
		this.suppressed = suppressed;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e){
		if(this.suppressed){
			// Clears the busy state before applying the selection.
			this.owner.setBusy(false);
			this.owner.apply(ComboOwner.combo(this.owner).getSelectedItem());
		}
	}
}
