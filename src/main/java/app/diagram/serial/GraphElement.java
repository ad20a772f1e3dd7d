package app.diagram.serial;

/**
 * Receives parse events: element open and close, and attributes.
 */
public interface GraphElement {
	void openElement(String tagName);
	void closeElement(String tagName);
	void setAttribute(String attrName, String value);
	void setNumericAttribute(String attrName, Number value);

	default void beginSection(String name) { openElement(name); }

	default void endSection(String name) { closeElement(name); }

	/** A Number arrives as a numeric attribute, any other value as text. */
	default void setAttribute(String key, Object value) {
		if (value instanceof Number) {
			setNumericAttribute(key, (Number) value);
		} else {
			setAttribute(key, String.valueOf(value));
		}
	}
}
