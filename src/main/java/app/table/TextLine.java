package app.table;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * One measured line of label text.
 */
final class TextLine {
	final String text;
	final float ascent, descent, width;

	TextLine(String text, Font font, FontRenderContext ctx) {
		this.text = text;
		LineMetrics m = font.getLineMetrics(text, ctx);
		ascent = m.getAscent();
		descent = m.getDescent() + m.getLeading();
		width = (float) font.getStringBounds(text, ctx).getWidth();
	}
}
