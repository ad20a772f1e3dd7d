package app.collections;

/**
 * Marks a value that may be shown with a label.
 */
public interface Labeled
{
}
