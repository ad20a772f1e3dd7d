package app.util;

/**
 * Unchecked failure of the application.
 */
public class AppException extends RuntimeException {
}
