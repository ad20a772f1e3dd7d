package app.table;

import app.collections.GraphSpec;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies nodes or edges of one graph of an {@link ElementFactory} into another with the copy
 * factory and the style of the target, and records each copy with its original. An edge is
 * copied only when both its end nodes have a copy in the target.
 */
final class ElementCopier {
	private final ElementFactory factory;
	private final GraphSpec spec;
	private final Style style;

	ElementCopier(ElementFactory factory, GraphSpec spec, Style style) {
		this.factory = factory;
		this.spec = spec;
		this.style = style;
	}

	ElementCopier(ElementFactory factory, Style style, GraphSpec spec) {
		this(factory, spec, style);
	}

	/** Copies the nodes; the copies are added to out when it is given. */
	void link(GraphElement source, NodeIterator nodes, GraphElement target, NodeList out) {
		Map nodeMap = new HashMap();
		for (; nodes.ok(); nodes.next()) {
			Node v = nodes.node();
			if (style == null || style.accepts(v)) {
				Node copy = spec.copyNode(target, v);
				nodeMap.put(v, copy);
				ElementFactory.record(factory, source, v, target, copy);
				if (out != null) {
					out.add(copy);
				}
			}
		}
		spec.copyData(source, target, nodeMap, new HashMap());
	}

	void run(GraphElement source, Object[] nodes, GraphElement target, NodeList out) {
		link(source, new NodeList(Arrays.asList(nodes)).nodes(), target, out);
	}

	/** Copies the edges; the copies are added to out when it is given. */
	void paint(GraphElement source, EdgeCursor edges, GraphElement target, EdgeList out) {
		Map edgeMap = new HashMap();
		for (; edges.ok(); edges.next()) {
			Edge e = edges.edge();
			Node s = ElementFactory.resolveEdge(factory, source, e.source(), target);
			Node t = ElementFactory.resolveEdge(factory, source, e.target(), target);
			if (s != null && t != null && (style == null || style.appliesTo(e))) {
				Edge copy = spec.copyEdge(target, s, t, e);
				edgeMap.put(e, copy);
				ElementFactory.record(factory, source, e, target, copy);
				if (out != null) {
					out.add(copy);
				}
			}
		}
		spec.copyData(source, target, new HashMap(), edgeMap);
	}

	void transfer(GraphElement source, EdgeCursor edges, GraphElement target, EdgeList out) {
		paint(source, edges, target, out);
	}
}
