package app.ui.table;

import javax.swing.JPopupMenu;

/**
 * What a cell menu hands its outcome to: the picked value, or the dismissal.
 */
interface CellTarget {
	void applyMenuValue(JPopupMenu pm, Object value);

	void dismissPopup();
}
