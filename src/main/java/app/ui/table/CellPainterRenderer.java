/*
 * List cell renderer that paints the standard label first, then hands the same Graphics to the
 * painter so it draws on top.
 */
package app.ui.table;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

class CellPainterRenderer extends DefaultListCellRenderer {

    private final RendererPainter painter;

    CellPainterRenderer(RendererPainter painter) {
        this.painter = painter;
    }

	public void paintComponent(Graphics g) {
	    super.paintComponent(g);
        painter.paintCell(this, g);
    }
}
