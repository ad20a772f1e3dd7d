package app.table;

import javax.swing.text.Element;

/**
 * The hyperlink under the mouse in an HTML label.
 */
final class LinkContext {
	String href;
	Element element;

	LinkContext(String href) {
		this.href = href;
	}
}
