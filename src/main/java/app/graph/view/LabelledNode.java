package app.graph.view;

/**
 * A node realizer that can take its labels into account for its bounds.
 */
public interface LabelledNode {

	boolean isConsiderLabels();

	void setConsiderLabels(boolean b);
}
