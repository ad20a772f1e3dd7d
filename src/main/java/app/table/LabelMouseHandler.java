package app.table;

import javax.swing.event.HyperlinkListener;

/**
 * Handles mouse events on a {@link Label}, such as clicks on hyperlinks in its text.
 */
public interface LabelMouseHandler {
	void handleMouseEvent(Label label, MouseEvent2D e, HyperlinkListener links);
}
