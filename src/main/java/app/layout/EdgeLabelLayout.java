package app.layout;

/**
 * The layout of a label of an edge.
 */
public interface EdgeLabelLayout extends LabelLayout {
}
