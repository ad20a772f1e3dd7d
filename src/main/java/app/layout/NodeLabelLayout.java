package app.layout;

/**
 * The layout of a label of a node.
 */
public interface NodeLabelLayout extends LabelLayout {
}
