package app.table;

/**
 * Handles mouse events on a {@link Label}.
 */
public interface LabelMouseHandler {
}
