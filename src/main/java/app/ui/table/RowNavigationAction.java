package app.ui.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves the row selection one step up or down, optionally wrapping at either end.
 */
final class RowNavigationAction extends AbstractAction{
	final boolean up;
	final boolean wrap;

	public RowNavigationAction(boolean up){
		this(up, false);
	}

	public RowNavigationAction(boolean up, boolean wrap){
		this.up = up;
		this.wrap = wrap;
	}
	
	public void actionPerformed(final ActionEvent e){
		final Object source = e.getSource();

		if(source instanceof GridTable){
			final GridTable table = (GridTable)source;
			moveSelection(table);
		}
	}

	private void moveSelection(final GridTable table){
		final RowModel model = (RowModel)table.getModel();
		final int index= table.getSelectedRow();

		if(up){
			// With no selection the index is -1, so up gives -2 and down gives row 0.
			int next = index- 1;

			if(next < 0){

				if(!wrap){
					return;
				}

				next = model.getRowCount() - 1;
			}

			// Column 0 for selectable rows, else column 2; the model needs at least three columns
			// for that case.
			table.changeSelection(next, model.isSelectable(next)  ? 0 : 2, false, false);
			return;
		}

		int next = index + 1;

		// With wrap off, the last row stays selected; with wrap on it goes to row 0.
		if(next > model.getRowCount() - 1){

			if(!wrap){
				return;
			}

			next = 0;
		}

		table.changeSelection(next, model.isSelectable(next)  ? 0 : 2, false, false);
	}
}
