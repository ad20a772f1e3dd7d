package app.graph;

import java.util.EventObject;

/**
 * A structural change of a graph. Types: 0 node created, 1 edge created, 2 node to be removed,
 * 3 node removed, 4 edge to be removed, 5 edge removed, 6 node reinserted, 7 edge reinserted,
 * 8 edge to be changed, 9 edge changed, 10 nodes moved in, 11 nodes moved out, 12 and 13 open and
 * close a bracket of changes.
 */
public class GraphEventArgs extends EventObject {

	private final byte type;

	private final Object data;

	public GraphEventArgs(GraphElement graph, byte type, Object data) {
		super(graph);
		this.type = type;
		this.data = data;
	}

	public byte getType() {
		return type;
	}

	public Object getData() {
		return data;
	}

	public GraphElement getGraph() {
		return (GraphElement) getSource();
	}
}
