package a.h.a.b;

import org.w3c.dom.Node;

/**
 * An element offered to the input handlers; the handler that reads it sets the result.
 */
public class ParseEvent {
	private final Node node;
	private final ParseContext context;
	private Object result;

	public ParseEvent(Node node, ParseContext context) {
		this.node = node;
		this.context = context;
	}

	public Node getNode() {
		return node;
	}

	public ParseContext getContext() {
		return context;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public void setStyle(Object style) {
		setResult(style);
	}
}
