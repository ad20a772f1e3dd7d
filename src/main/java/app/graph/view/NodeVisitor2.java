package app.graph.view;

import app.graph.Edge2;

/**
 * Callback that receives nodes one at a time.
 */
interface NodeVisitor2 {

	void collectNode(Edge2 n);
}
