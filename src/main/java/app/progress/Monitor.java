package app.progress;

/**
 * Follows the progress of a long task.
 */
public interface Monitor {
}
