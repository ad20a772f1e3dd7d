/*
 * Holds one search state: a node and value pair, its depth, an optional parent link and route
 * cell, the goal it is checked against, and a heuristic estimate taken from the port's store when
 * it is built.
 */
package app.cache.eviction;

import app.cache.search.Goal;
import app.cache.search.Vertex;
import app.graph.Node;
import app.graph.ListCell;

/**
 * Implementation of a search state used in the graph search.
 */
public class PathEntry
{
	Node edgeRef;
	int depth;
	Vertex node;
	ListCell route;
	Vertex value;
	PathEntry parent;

	Goal goal, estimate;
	private final Port port;
	public PathEntry(Port port, Vertex node, Vertex value, Goal goal, int depth) {
		this.port = port;
		this.node = node;
		this.value = value;
		this.depth = depth;
		this.goal = goal;
		// Computed once here, so later changes to node or value do not refresh it.
		estimate = Port.store(port).heuristic(this.node, this.value);
		parent = null;
	}

	void setParent(PathEntry entry) { this.parent = entry; }
	public PathEntry getParent() { return parent; }

	public Object getNode() { return node; }
	public Object getValue() { return value; }
	public boolean hasParent() { return parent != null; }
	void setRoute(ListCell cursor) { this.route = cursor; }

	public String toString()
	{ return this.node + " " + this.value; }
	
	public boolean isGoal()
	{ return node.equals(goal.target()); }

	int getDepth() {
		return depth;
	}
}
