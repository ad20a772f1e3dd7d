package app.table;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Shows highlighted areas ({@link HighlightRect}s) with the paint of its renderer.
 */
class HighlightPanel {
	final Highlighter renderer = new Highlighter();

	static class Highlighter {
		Paint style = Color.yellow;

		/** Fills the area with the paint, the given opacity (0 to 1) over what is below. */
		void paintHighlight(Graphics2D g, int x, int y, int w, int h, double opacity, Paint paint) {
			Composite c = g.getComposite();
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) Math.max(0, Math.min(1, opacity))));
			g.setPaint(paint);
			g.fillRect(x, y, w, h);
			g.setComposite(c);
		}
	}
}
