package app.graph.view;

import java.util.EventObject;

/**
 * A change of a {@link GraphModel}. Kinds: 0 a node was added, 1 a node is being removed, 2 a node
 * changed, 3 and 8 the nodes of a list moved (8 between the group nodes of one graph), 4 a node
 * changed where an attached tree must place it again, 5 a node is about to become a plain, group or
 * folder node (a 2 follows), 9 the ends of an edge that ends at a folder node were recorded, 10 and
 * 11 open and close a batch.
 */
public class ChangeEvent2 extends EventObject {

	private final byte kind;
	private final Object path;
	private final Object element;

	/**
	 * @param path the graph or the node where the change happened; for a move the former place
	 * @param element the node, or for a move the list of nodes
	 */
	public ChangeEvent2(GraphModel source, byte kind, Object path, Object element) {
		super(source);
		this.kind = kind;
		this.path = path;
		this.element = element;
	}

	public byte getKind() {
		return kind;
	}

	public Object getPath() {
		return path;
	}

	public Object getElement() {
		return element;
	}
}
