/*
 * Breadth-first, level-by-level reachability walk over a grouped graph that reports to a
 * GraphVisitor. The start nodes form the first level. Each round follows out-edges, in-edges or
 * both from every node of the previous level and collects newly reached nodes into the next level.
 * Inter-edges that leave an enclosing group node are followed as well. The visitor stops the walk
 * by returning false from nodeReached or levelFinished.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.view.GraphModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A reachability helper that implements a depth-limited traversal of a graph
 * starting from a set of nodes.
 */
final class ReachabilityWalker
{
	/**
	 * Bit flags; MODE_BOTH has both bits set, so both direction tests in traverse pass for it.
	 */
	private static final int MODE_FORWARD = 1;
	private static final int MODE_BACKWARD = 2;
	private static final int MODE_BOTH = 3;

	private final GraphModel graph;
	private final int maxDepth;
	/**
	 * When set, start nodes go into visited, and inter-edge targets inside a visited group are not
	 * queued.
	 */
	private final boolean trackVisited;
	private final int mode;


	ReachabilityWalker(final GraphModel graph, final byte direction, final int maxDepth, final boolean trackVisited)
	{
		this.graph = graph;
		this.maxDepth = maxDepth;
		this.trackVisited = trackVisited;
		this.mode = toMode(direction);
	}

	/**
	 * A byte of 1 maps to forward and 2 to backward; any other value, 0 included, means both.
	 */
	private static int toMode(final byte direction)
	{
		switch (direction) {
		case 1:
			return MODE_FORWARD;
		case 2:
			return MODE_BACKWARD;
		default:
			return MODE_BOTH;
		}
	}

	void traverse(final Collection nodes, final GraphVisitor visitor)
	{
		final boolean ok = Bounds.forced;

		// reached holds every node already reported, so each node is reached once. visited holds
		// the start nodes plus the ancestors that hasAncestorIn adds.
		final Set visited = new HashSet();
		final Set reached = new HashSet();

		ArrayList level = new ArrayList();
		int depth = 0;
		for (final Iterator it = nodes.iterator(); it.hasNext(); ) {
			final Node node = (Node) it.next();
			// Duplicate start nodes are skipped, so startNode sees each of them only once.
			if (!reached.add(node)) continue;
			visitor.startNode(node);
			level.add(node);
			if (trackVisited) {
				visited.add(node);
				if (!ok) continue;
			}
		}

		// A maxDepth below 1 means no limit. With maxDepth 2 the loop runs for depths 1 and 2, so
		// only nodes at most two edges away are reached. The loop also stops once a level adds
		// nothing.
		while (!level.isEmpty() && (maxDepth < 1 || depth < maxDepth)) {
			++depth;
			visitor.beginLevel(depth);
			final ArrayList previous = level;
			level = new ArrayList();
			for (final Iterator t = previous.iterator(); t.hasNext(); ) {
				final Node node = (Node) t.next();
				if ((mode & MODE_FORWARD) == 1) {
					// The node and each of its ancestors are scanned. Inter-edges count from any
					// of them; plain edges count only from the node itself.
					for (Node layer = node; layer != null; layer = graph.getParentNode(layer)) {
						for (final EdgeCursor inEdges = layer.outEdges(); inEdges.ok(); inEdges.next()) {
							final Edge edge = inEdges.edge();
							if (graph.isInterEdge(edge)) {
								final Node brother = graph.getSourceNode(edge);
								// An inter-edge is followed only when its source is the current
								// node itself or lies inside a visited group.
								if (brother != node && !hasAncestorIn(visited, brother)) continue;
								final Node target = graph.getTargetNode(edge);
								visitor.edgeVisited(node, edge, target, depth);
								// The edge is reported even when its target was seen before; the
								// target is queued only when it is new and not inside a visited
								// group.
								if (!reached.add(target) || hasAncestorIn(visited, target)) continue;
								if (!visitor.nodeReached(node, edge, target, depth)) return;
								level.add(target);
								if (!ok) continue;
							}
							if (node != layer) continue;
							final Node target = edge.target();
							visitor.edgeVisited(node, edge, target, depth);
							if (!reached.add(target)) continue;
							if (!visitor.nodeReached(node, edge, target, depth))
								return;
							level.add(target);
						}
					}
				}
				// Mirrors the forward scan over in-edges, with the source and target roles
				// swapped.
				if ((mode & MODE_BACKWARD) == 2) {
					for (Node layer = node; layer != null; layer = graph.getParentNode(layer)) {
						for (final EdgeCursor outEdges = layer.inEdges(); outEdges.ok(); outEdges.next()) {
							final Edge edge = outEdges.edge();
							if (graph.isInterEdge(edge)) {
								final Node brother = graph.getTargetNode(edge);
								if (brother != node && !hasAncestorIn(visited, brother)) continue;
								final Node target = graph.getSourceNode(edge);
								visitor.edgeVisited(node, edge, target, depth);
								if (!reached.add(target) || hasAncestorIn(visited, target)) continue;
								if (!visitor.nodeReached(node, edge, target, depth)) return;
								level.add(target);
								if (!ok) continue;
							}
							if (node != layer) continue;
							final Node target = edge.source();
							visitor.edgeVisited(node, edge, target, depth);
							if (!reached.add(target)) continue;
							if (!visitor.nodeReached(node, edge, target, depth)) return;
							level.add(target);
						}
					}
				}
			}

			// Returning false here ends the walk after this depth.
			if (!visitor.levelFinished(depth)) return;
		}
	}

	/**
	 * Checks the parents of node from its immediate parent upward; the node itself is never
	 * tested. When one of them is in visited, the ancestors passed on the way are added too, so
	 * later lookups stop sooner. An empty set gives false at once.
	 */
	private boolean hasAncestorIn(final Set visited, final Node node)
	{
		final boolean ok = Bounds.forced;

		if (visited.isEmpty()) {
			return false;
		}
		final ArrayList path = new ArrayList();
		for (Node p = graph.getParentNode(node); p != null; p = graph.getParentNode(p)) {
			if (visited.contains(p)) {
				visited.addAll(path);
				return true;
			}
			path.add(p);
			if (ok) return false;
		}
		return false;
	}
}
