package app.graph.view;

import app.graph.Edge2;

/**
 * Access to the selected and the focused node and to named node properties.
 */
public interface NodeSource {

	Edge2 getSelectedNode();

	Edge2 getFocusedNode();

	Object getNodeProperty(String property);

	Object getNodeAttribute(String attribute);

	Object setNodeProperty(String key, Object value);
}
