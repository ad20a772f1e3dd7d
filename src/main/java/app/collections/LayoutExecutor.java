package app.collections;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.GraphElement;
import app.graph.NodeIterator;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies given nodes of a graph, and given edges between them, into a target graph in place of
 * what the target held, with a copy factory: prepareCopy, copyNode per node, copyEdge per edge
 * whose ends were copied, then copyData with the maps from originals to copies.
 */
public class LayoutExecutor {

	private final GraphSpec spec;

	public LayoutExecutor(GraphSpec spec) {
		this.spec = spec;
	}

	public void execute(GraphElement source, NodeIterator nodes, EdgeCursor edges, GraphElement target) {
		while (!target.isEmpty()) {
			target.removeNode(target.firstNode());
		}
		spec.prepareCopy(source, target);
		Map nodeMap = new HashMap(), edgeMap = new HashMap();
		for (; nodes.ok(); nodes.next()) {
			if (!nodeMap.containsKey(nodes.node())) {
				nodeMap.put(nodes.node(), spec.copyNode(target, nodes.node()));
			}
		}
		for (; edges.ok(); edges.next()) {
			Edge e = edges.edge();
			Node s = (Node) nodeMap.get(e.source()), t = (Node) nodeMap.get(e.target());
			if (s != null && t != null && !edgeMap.containsKey(e)) {
				edgeMap.put(e, spec.copyEdge(target, s, t, e));
			}
		}
		spec.copyData(source, target, nodeMap, edgeMap);
	}
}
