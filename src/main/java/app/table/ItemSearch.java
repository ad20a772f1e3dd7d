package app.table;

import app.graph.Edge2;
import app.graph.view.GraphModel;

class ItemSearch extends SearchBase
{
	/**
	 * Field initializers run after the super constructor, so layout and graph are already set
	 * here.
	 */
	private final Edge2 pendingItems = layout.getRootNode(graph);

	ItemSearch(final Graph graph, final GraphModel layout, final int direction)
	{
		super(graph, layout, direction);
	}

	void scheduleTask()
	{
		pending.add(new ActionInitializer(this, null));
	}

	static Edge2 getPendingItems(ItemSearch search) {
		return search.pendingItems;
	}

}
