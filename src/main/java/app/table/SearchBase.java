package app.table;

import app.graph.view.GraphModel;

import java.util.ArrayList;
import java.util.BitSet;

abstract class SearchBase extends BufferedIterator
{
	final GraphModel layout;
	BitSet visited;
	ArrayList pending;

	SearchBase(final Graph graph, final GraphModel layout, final int direction)
	{
		super(graph, direction);
		this.layout = layout;
	}

	void initBuffer()
	{
		buffer = new ArrayList();
		pending = new ArrayList();
		// One bit per node, sized from the node count.
		visited = new BitSet(graph.nodeCount());
		scheduleTask();
	}

	abstract void scheduleTask();

	void fillBuffer()
	{
		final boolean ok = Bounds.forced;
		// pending is worked as a stack. The last entry is removed only once isSatisfied returns
		// true, and the loop ends as soon as the buffer holds items.
		while (buffer.isEmpty() && !pending.isEmpty()) {
			final int n = pending.size() - 1;
			if (((Condition) pending.get(n)).isSatisfied()) {
				pending.remove(n);
				if (ok) break;
			}
		}
	}
}
