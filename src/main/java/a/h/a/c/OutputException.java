package a.h.a.c;

/**
 * A GraphML element could not be written.
 */
public class OutputException extends Exception {
	public OutputException(String message, Throwable cause) {
		super(message, cause);
	}
}
