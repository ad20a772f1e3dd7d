package app.io;

import java.io.IOException;

/**
 * Thrown when stored state has a format tag or value that the reader does not accept.
 */
public class InvalidDataException extends IOException {

	public InvalidDataException() {
	}

	public InvalidDataException(byte expected, byte found) {
		super("expected version " + expected + ", found " + found);
	}
}
