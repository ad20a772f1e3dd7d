package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The hint that asks for the quick, low detail painting of labels and edges.
 */
final class RenderQuality {

	private RenderQuality() {
	}

	static final RenderingHints.Key HINT_KEY = new RenderHints.Key(9010, "quality painting");
	static final Object HINT_ON = "quality on";
	static final Object HINT_OFF = "quality off";

	/** Whether g asks for plain lines: quality off and no antialiasing. */
	static boolean isSimpleGraphics(Graphics2D g) {
		return HINT_OFF.equals(g.getRenderingHint(HINT_KEY))
				&& !RenderingHints.VALUE_ANTIALIAS_ON.equals(g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
	}
}
