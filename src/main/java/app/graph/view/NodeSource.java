package app.graph.view;

import app.graph.Node;

/**
 * Access to the selected and the focused node and to named node properties.
 */
public interface NodeSource {

	Node getSelectedNode();

	Node getFocusedNode();

	Object getNodeProperty(String property);

	Object getNodeAttribute(String attribute);

	Object setNodeProperty(String key, Object value);
}
