package app.graph.view;

import app.geom.Insets2;

/**
 * A node realizer of a group or folder node: whether it shows the closed state, and the insets
 * that keep the content off its border.
 */
public interface Copyable {

	boolean isCollapsed();

	void setCollapsed(boolean collapsed);

	Insets2 getBorderInsets();

	void setBorderInsets(Insets2 insets);

	default Insets2 getInsets() {
		return getBorderInsets();
	}

	default boolean isCopied() {
		return isCollapsed();
	}

	default void setCopied(boolean collapsed) {
		setCollapsed(collapsed);
	}

	default void setCopyable(boolean collapsed) {
		setCollapsed(collapsed);
	}
}
