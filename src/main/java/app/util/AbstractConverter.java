package app.util;

import app.collections.Converter;

/**
 * A converter for the values of one type; subclasses encode and decode the text.
 */
public abstract class AbstractConverter implements Converter {

	private final Class type;

	protected AbstractConverter(Class type) {
		this.type = type;
	}

	protected abstract Object decodeValue(String text) throws IllegalArgumentException;

	protected abstract String encodeValue(Object value) throws IllegalArgumentException;

	public Object fromText(String text, Class expectedType) {
		return decodeValue(text);
	}

	public String toText(Object value, Class expectedType) {
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException(value + " is not a " + type.getName());
		}
		return encodeValue(value);
	}
}
