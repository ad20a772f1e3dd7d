package app.table;

import java.util.EventObject;

/**
 * A property of an element of a {@link Graph} changed, such as the realizer of a node.
 */
public class GraphEvent extends EventObject {

	private final Object subject, oldValue, newValue;
	private final String property;

	public GraphEvent(Graph graph, Object subject, String property, Object oldValue, Object newValue) {
		super(graph);
		this.subject = subject;
		this.property = property;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Graph getGraph() {
		return (Graph) getSource();
	}

	/** The node, edge or graph whose property changed. */
	public Object getSubject() {
		return subject;
	}

	public String getPropertyName() {
		return property;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
