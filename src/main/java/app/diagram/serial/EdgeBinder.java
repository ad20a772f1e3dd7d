/*
 * Reconnects an edge that was already parsed, using the sourcePath, targetPath and representative
 * attributes in the inherited attribute map. It first looks the edge up by its representative id
 * in the parser's edges map. Each endpoint path is then resolved through the tree of nested
 * ParseContext objects. The edge is rebound with GraphModel.setEdgeEnds and kept for getEdge. The
 * attributes and the parser's edges, endpoints and childParsers maps must be filled before
 * bindEdge is called.
 */
package app.diagram.serial;

import app.graph.Edge;
import app.graph.Node;
import app.table.Graph;
import app.graph.view.GraphModel;
import app.collections.Log;

import java.util.Map;

public class EdgeBinder extends AttributeParser {
	
	private Graph graph;
	
	private Map edgeIndex;

	/**
	 * Holds the edge from the last bind that reached setEdgeEnds; a failed or skipped bind leaves
	 * the earlier value, and it is null until one succeeds.
	 */
	private Edge edge;
	
	private ParseContext parser;
	
	public EdgeBinder(Graph graph, Map edgeIndex, ParseContext parser) {
		this.graph = graph;
		this.edgeIndex = edgeIndex;
		this.parser = parser;
	}
	
	public void bindEdge() {
		try {
			String sourcePath = (String)attributes.get("sourcePath");
			String targetPath = (String)attributes.get("targetPath");
			
			int representativeId = 
					getInt("representative",-1);
			if (sourcePath == null || targetPath == null) {
				System.out.println(
						"Could not find source or target for " 
						+ sourcePath + " and " + targetPath);
				return;
			}
			
			GraphModel graphModel = 
					GraphModel.forGraph(graph);
			
			// When the graph has no GraphModel, nothing is rebound and the edge field is left
			// unchanged.
			if (graphModel != null) {
				
				// Either endpoint may come back null when its path does not resolve; it is passed
				// to setEdgeEnds as it is.
				Node source = 
					resolveEndpoint(sourcePath,parser);
				Node target = 
					resolveEndpoint(targetPath,parser);
				Edge edge = 
						(Edge) parser.edges.get(new Integer(representativeId));

				if (edge == null) {
					Log.log(this, 2, "Did not find representative edge " + representativeId);
					System.out.println("Did not find representative edge " + representativeId);
					return;
				}

				graphModel.setEdgeEnds(edge,
						source,
						target);				
				
				this.edge = edge;
			}
			
		} catch (NumberFormatException e) {
			// A non-numeric path segment makes new Integer throw in resolveEndpoint; it is logged
			// here and the edge stays unbound.
			Log.error(e);
		}
	}
	
	// A path of the form "id:rest" is resolved in the parser of the nested node with that id.
	protected Node resolveEndpoint(String path, ParseContext parser) {

		// The path is split at the first colon and the rest recurses, so "3:7" takes child parser
		// 3 and then looks up endpoint 7 there.
		int colonPos = path.indexOf(':');
		
		if (colonPos < 0) {
			Integer key = new Integer(path);
			Node node = (Node) parser.endpoints.get(key);
			return node;
		} else {
			String idStr = path.substring(0,colonPos);
			String subPath = path.substring(colonPos + 1);
			Integer id = new Integer(idStr);
			ParseContext subParser = (ParseContext) parser.childParsers.get(id);
			
			if (subParser != null) {
				return resolveEndpoint(subPath, subParser);
			} else {
				// Logs the missing nested parser and falls through to return null.
				Log.log(this, 2, "Did not find parser for node " + id + " in " + parser);
			}
		}
		return null;
	}

	public Object getEdge() {
		return edge;
	}
}
