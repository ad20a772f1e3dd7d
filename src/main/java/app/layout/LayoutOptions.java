package app.layout;

/**
 * The options of a layout run, handed in by the one who starts it.
 */
public interface LayoutOptions {
}
