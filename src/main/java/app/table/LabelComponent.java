package app.table;

import javax.swing.JLabel;

/**
 * The label component that paints HTML label text off screen; it never asks for a repaint.
 */
class LabelComponent extends JLabel {

	public void repaint(long tm, int x, int y, int w, int h) {
	}

	public void revalidate() {
	}
}
