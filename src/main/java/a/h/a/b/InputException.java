package a.h.a.b;

/**
 * A GraphML element could not be read.
 */
public class InputException extends Exception {
	public InputException(String message) {
		super(message);
	}
}
