package app.ui.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toggles the flagged state for the currently selected row.
 * <p>
 * Only rows whose entry supports {@link Flagged} are candidates for mutation.
 */
final class ToggleFlagAction extends AbstractAction{
	final boolean target;

	public ToggleFlagAction(boolean target){
		this.target = target;
	}

	public void actionPerformed(final ActionEvent e){
		final Object source = e.getSource();

		if(source instanceof GridTable){
			toggleSelected((GridTable)source);
		}
	}

	private void toggleSelected(final GridTable table){
		final int index = table.getSelectedRow();

		if(index < 0){
			return;
		}

		// Column 0 must hold an Entry; toggleable entries must also implement Flagged.
		final Entry entry = (Entry)table.getValueAt(index, 0);

		if(entry.isToggleable()){
			final Flagged flag = (Flagged)entry;

			// Only changes the model when the state actually differs from the target.
			if(flag.isFlagged() != this.target){
				flag.setFlagged(this.target);
				final RowModel model = (RowModel)table.getModel();
				// A structure change clears the selection, so the row is selected again
				// afterwards.
				model.fireTableStructureChanged();
				table.getSelectionModel().setSelectionInterval(index, index);
			}
		}
	}
}
