package app.graph.view;

import app.geom.Insets2;

/**
 * A node realizer with border insets around its content.
 */
public interface Copyable {

	Insets2 getInsets();

	void setBorderInsets(Insets2 insets);
}
