package app.graph;

/**
 * A segment that a node reserves inside its box, measured from the node's centre: the offset along
 * the main axis and across it, the length along it and the thickness across it.
 */
public interface LabelElement {
	double getMainOffset();

	double getCrossOffset();

	double getLength();

	double getThickness();
}
