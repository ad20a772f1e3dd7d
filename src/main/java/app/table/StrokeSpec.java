package app.table;

import java.awt.font.FontRenderContext;

/**
 * Measures a {@link Label} and tests hits on it.
 */
public interface StrokeSpec {
	/** Measures the content and sets the size of the label. */
	void computeSize(Label label, FontRenderContext ctx);

	boolean containsPoint(Label label, double x, double y);
}
