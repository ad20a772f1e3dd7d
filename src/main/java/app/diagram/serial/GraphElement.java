package app.diagram.serial;

/**
 * Receives parse events: element open and close, and attributes.
 */
public interface GraphElement {
	void openElement(String tagName);
	void closeElement(String tagName);
	void setAttribute(String attrName, String value);
	void setNumericAttribute(String attrName, Number value);
}
