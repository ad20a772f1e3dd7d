package app.layout;

/**
 * Settings that an edge label takes over from the one that creates it through a
 * {@link LabelLayoutFactory}; the label decides what it reads from them.
 */
public interface EdgeLabelSettings {
}
