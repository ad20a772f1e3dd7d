package a.h.a.c;

/**
 * Writes XML elements with namespaces; each call returns the writer.
 */
public interface XmlWriter {
	XmlWriter writeStartElement(String localName, String namespace);

	XmlWriter writeAttribute(String name, String value);

	XmlWriter writeText(String text);

	XmlWriter writeEndElement();

	default XmlWriter writeAttribute(String name, double value) {
		return writeAttribute(name, Double.toString(value));
	}

	default XmlWriter writeAttribute(String name, boolean value) {
		return writeAttribute(name, Boolean.toString(value));
	}

	default XmlWriter startElement(String localName, String namespace) {
		return writeStartElement(localName, namespace);
	}

	default XmlWriter attribute(String name, String value) {
		return writeAttribute(name, value);
	}

	default XmlWriter attribute(String name, double value) {
		return writeAttribute(name, value);
	}

	default XmlWriter attribute(String name, boolean value) {
		return writeAttribute(name, value);
	}

	default XmlWriter endElement() {
		return writeEndElement();
	}
}
