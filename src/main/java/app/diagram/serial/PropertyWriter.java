package app.diagram.serial;

import java.io.IOException;

/**
 * Receives a graph as nested elements with attributes. A value is a String, a Number or a
 * Boolean.
 */
public interface PropertyWriter {

	void startElement(String name) throws IOException;

	/** Closes the element opened last. */
	void endElement() throws IOException;

	void writeAttribute(String key, Object value) throws IOException;

	default void beginElement(String name) throws IOException {
		startElement(name);
	}

	default void addProperty(String key, Object value) throws IOException {
		writeAttribute(key, value);
	}
}
