/*
 * Builds the element handlers that read a graph: a root, graphs, nested graphs and nodes, each
 * tied to its parent.
 */
package app.diagram.serial;

import app.table.Graph;

public interface ElementFactory	{
	public GraphElement createRootGraph(Graph graph);
	public GraphElement	createGraph(Graph graph, GraphElement parent);
	public GraphElement	createNestedGraph(Graph graph, GraphElement parent);
    public GraphElement createNode(Graph graph, GraphElement parent);
}
