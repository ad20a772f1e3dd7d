package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Rendering hints a view puts on the graphics it paints the graph with.
 */
public final class GraphicsUtil {

	private GraphicsUtil() {
	}

	/** The view state of the painting view, a {@link ViewState}. */
	public static final RenderingHints.Key VIEW_STATE_KEY = new GraphicsContextKey();

	/** The zoom level (a Double) below which realizers paint fewer details. */
	public static final RenderingHints.Key DETAIL_HINT = new PaintDetailThresholdKey();

	public static final RenderingHints.Key DETAIL_THRESHOLD_KEY = DETAIL_HINT;

	/** Set to PAINT_MODE_SKIP when only the outline of the graph is wanted. */
	public static final RenderingHints.Key PAINT_MODE_KEY = new RenderHints.Key(9021, "paint mode");

	public static final Object PAINT_MODE_SKIP = "skip";

	/** Whether gradients are not switched off on g. */
	public static boolean isHighQuality(Graphics2D g) {
		return !RenderHints.VALUE_GRADIENT_PAINTING_OFF.equals(g.getRenderingHint(RenderHints.KEY_GRADIENT_PAINTING));
	}

	public static ViewState viewStateOf(Graphics2D g) {
		return (ViewState) g.getRenderingHint(VIEW_STATE_KEY);
	}
}
