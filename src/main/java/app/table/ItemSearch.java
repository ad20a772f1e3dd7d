/*
 * Search that seeds its pending steps with one ActionInitializer and keeps the folder node that
 * layout returns for the graph.
 */
package app.table;

import app.graph.Node;
import app.graph.view.GraphModel;

class ItemSearch extends SearchBase
{
	/**
	 * Runs after the SearchBase constructor, so layout is already assigned.
	 */
	private final Node pendingItems = layout.getFolderNode(graph);

	ItemSearch(final Graph graph, final GraphModel layout, final int direction)
	{
		super(graph, layout, direction);
	}

	void scheduleTask()
	{
		pending.add(new ActionInitializer(this, null));
	}

	static Node getPendingItems(ItemSearch search) {
		return search.pendingItems;
	}

}
