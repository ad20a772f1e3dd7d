package app.diagram.serial;

import java.io.IOException;

/**
 * Implementations cast data to the type they expect.
 */
public interface Serializer {
	/**
	 * Stores properties related to the specified object.
	 */
	public void write(Object data, PropertyWriter writer) throws IOException;
}
