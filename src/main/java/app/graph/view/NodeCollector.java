package app.graph.view;

import app.graph.Node;

/**
 * Callback that receives nodes one at a time.
 */
interface NodeCollector {

	void collectNode(Node n);
}
