package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.NodeIterator;
import app.graph.NodeList;

import java.util.HashSet;
import java.util.Set;

/**
 * Nodes moved into a graph from another: copies of them and of the edges between them.
 */
final class EdgeSelectionCollector extends FaceListBase {
	private final ElementFactory factory;

	EdgeSelectionCollector(ElementFactory factory, GraphElement graph) {
		super(graph);
		this.factory = factory;
	}

	EdgeSelectionCollector(ElementFactory factory, GraphElement graph, NodeList nodes) {
		super(graph, new NodeList(nodes.nodes()));
		this.factory = factory;
	}

	public ElementEvent copyFor(GraphElement target) {
		EdgeSelectionCollector child = new EdgeSelectionCollector(factory, target);
		copy(target, child);
		return child;
	}

	public void removeFrom(GraphElement target) {
		copy(target, null);
	}

	private void copy(GraphElement target, EdgeSelectionCollector child) {
		ElementCopier p = new ElementCopier(factory, ElementFactory.specOf(factory, target), ElementFactory.styleOf(factory, target));
		p.link(graph, faces.nodes(), target, child != null ? child.faces : null);
		Set set = new HashSet(faces);
		EdgeList edges = new EdgeList();
		for (NodeIterator it = faces.nodes(); it.ok(); it.next()) {
			for (EdgeCursor c = it.node().outEdges(); c.ok(); c.next()) {
				Edge e = c.edge();
				if (set.contains(e.target())) {
					edges.add(e);
				}
			}
		}
		p.paint(graph, edges.cursor(), target, null);
	}
}
