package app.diagram.serial;

import app.graph.view.GraphModel;
import app.table.Graph;

import java.util.HashMap;
import java.util.Map;

/**
 * The parser of one "graph" element. It keeps the nodes by id, the edges by id, the parsers of the
 * inner graphs by the id of their node and the group members by group id. A graph marked
 * "hierarchic" gets a GraphModel when it has none.
 */
public class ParseContext extends NodeSettingsHandler {

	final Map endpoints = nodesByName, edges = edgeIndex, elements = new HashMap(), childParsers = elements, groups = edgeValues;

	public ParseContext(Graph graph) {
		super(graph);
	}

	public void addObjectProperty(String key, Object value) {
		super.addObjectProperty(key, value);
		if ("hierarchic".equals(key) && GraphModel.forGraph(graph) == null) {
			new GraphModel(graph);
		}
	}

	public void childFinished(AttributeParser child) {
		if (child instanceof EdgeBinder) {
			((EdgeBinder) child).bindEdge();
		}
	}
}
