package app.table;

import app.collections.GraphSpec;

/**
 * Base of the views that lay out a part of a graph found from the selected nodes into a target
 * graph.
 */
abstract class AbstractLayouter extends Owner {
	final RenderDelegate helper;

	AbstractLayouter(Graph graph, GraphSpec spec, Graph targetGraph) {
		super((byte) 1);
		helper = new RenderDelegate(graph, spec, targetGraph);
	}

	public Graph getGraph() {
		return helper.primary;
	}

	public Graph getTargetGraph() {
		return helper.secondary;
	}

	void attachTo(Graph parent) {
		super.attachTo(parent);
		helper.attach();
	}

	void updateSelection() {
		applyLayout();
	}

	abstract void applyLayout();
}
