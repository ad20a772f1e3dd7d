package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.graph.view.GraphModel;

import java.util.ArrayList;
import java.util.BitSet;

abstract class SearchBase extends BufferedIterator
{
	final GraphModel layout;
	BitSet visited;
	ArrayList pending;
	/** The names the steps give the buffer, the stack of steps and the hierarchy. */
	ArrayList frontier, queue, results, interruptions, tasks, steps;
	final GraphModel hierarchy, model;

	SearchBase(final Graph graph, final GraphModel layout, final int direction)
	{
		super(graph, direction);
		this.layout = layout;
		hierarchy = model = layout;
	}

	void initBuffer()
	{
		buffer = new ArrayList();
		pending = new ArrayList();
		// One bit per node, sized from the node count.
		visited = new BitSet(graph.nodeCount());
		frontier = queue = results = interruptions = buffer;
		tasks = steps = pending;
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

	void enqueue(Edge e)
	{
		addEdgeItems(e);
	}

	void addResult(Edge e)
	{
		addEdgeItems(e);
	}

	void addEdge(Edge e)
	{
		addEdgeItems(e);
	}

	/**
	 * The nodes below v in the hierarchy, the top nodes of the graph for its root node: each group
	 * node before its members, or after them with post.
	 */
	static NodeList below(GraphModel m, Node v, boolean post)
	{
		NodeList l = new NodeList();
		for (NodeIterator it = m.getChildren(v); it.ok(); it.next()) {
			if (!post) l.add(it.node());
			if (m.isGroupNode(it.node())) l.addAll(below(m, it.node(), post));
			if (post) l.add(it.node());
		}
		return l;
	}
}
