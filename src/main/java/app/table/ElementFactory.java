package app.table;

import app.collections.GraphSpec;
import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps copies of a graph in step with it, both ways: each structural change of the graph or of
 * a copy is recorded by a {@link GraphEventDispatcher} and replayed on the others, through the
 * graph for a change of a copy. A copy takes the nodes and edges its {@link Style} accepts; all
 * copies are made with one copy factory.
 */
public class ElementFactory {

	private final GraphElement root;
	private final GraphSpec spec;
	/** Copy to its {@link Link}. */
	private final Map graphMap = new LinkedHashMap();
	private final GraphEventDispatcher dispatcher = new GraphEventDispatcher(this, new EventForwarder(this));

	/** The originals in the graph and their copies in one copy, both ways. */
	private static final class Link {
		final Style style;
		final Map copies = new HashMap(), originals = new HashMap();

		Link(Style style) {
			this.style = style;
		}
	}

	public ElementFactory(GraphElement root, GraphSpec spec) {
		this.root = root;
		this.spec = spec;
		root.addGraphListener(dispatcher);
	}

	/** A new copy of the graph with the nodes and edges the style accepts (all for null), kept in step from now on. */
	public GraphElement addCopy(Style style) {
		GraphElement copy = spec.createGraph();
		graphMap.put(copy, new Link(style));
		ElementCopier p = new ElementCopier(this, spec, style);
		p.link(root, root.nodes(), copy, null);
		p.paint(root, root.edges(), copy, null);
		copy.addGraphListener(dispatcher);
		return copy;
	}

	/** The counterparts of the node or edge of the graph in the graph and in each copy that holds one. */
	public Iterator copiesOf(Object element) {
		return element instanceof Edge ? new ModelFilteredIterator(this, (Edge) element) : new ModelBinding(this, (Node) element);
	}

	static GraphElement rootGraph(ElementFactory f) {
		return f.root;
	}

	static Map graphMap(ElementFactory f) {
		return f.graphMap;
	}

	/** The graph and its copies. */
	static Collection getGraphs(ElementFactory f) {
		Collection c = new ArrayList();
		c.add(f.root);
		c.addAll(f.graphMap.keySet());
		return c;
	}

	/** Replays the change on the other graphs: a change of a copy first on the graph, then on the other copies. */
	static void dispatch(ElementFactory f, ElementEvent event) {
		GraphElement source = ((ElementEventBase) event).graph;
		f.dispatcher.setEnabled(false);
		try {
			if (source != f.root) {
				event = event.copyFor(f.root);
			}
			for (Iterator it = new ArrayList(f.graphMap.keySet()).iterator(); it.hasNext();) {
				GraphElement target = (GraphElement) it.next();
				if (target != source) {
					event.removeFrom(target);
				}
			}
		} finally {
			f.dispatcher.setEnabled(true);
		}
	}

	static GraphSpec specOf(ElementFactory f, GraphElement target) {
		return f.spec;
	}

	static GraphSpec specFor(ElementFactory f, GraphElement target) {
		return specOf(f, target);
	}

	static GraphSpec getCopyFactory(ElementFactory f, GraphElement target) {
		return specOf(f, target);
	}

	/** The style of the copy; null, taking all, for the graph. */
	static Style styleOf(ElementFactory f, GraphElement target) {
		Link l = (Link) f.graphMap.get(target);
		return l == null ? null : l.style;
	}

	static Style styleFor(ElementFactory f, GraphElement target) {
		return styleOf(f, target);
	}

	static Style getMapping(ElementFactory f, GraphElement target) {
		return styleOf(f, target);
	}

	/** Notes that copy in target stands for the element of source; one of the two graphs is the graph. */
	static void record(ElementFactory f, GraphElement source, Object element, GraphElement target, Object copy) {
		boolean down = source == f.root;
		Link l = (Link) f.graphMap.get(down ? target : source);
		Object original = down ? element : copy, image = down ? copy : element;
		l.copies.put(original, image);
		l.originals.put(image, original);
	}

	/** The counterpart in target of the element of source, also when it was removed; null if there is none. */
	static Object counterpart(ElementFactory f, GraphElement source, Object element, GraphElement target) {
		if (source == target || element == null) {
			return element;
		}
		if (source != f.root && target != f.root) {
			return counterpart(f, f.root, counterpart(f, source, element, f.root), target);
		}
		Link l = (Link) f.graphMap.get(source == f.root ? target : source);
		return l == null ? null : (source == f.root ? l.copies : l.originals).get(element);
	}

	static Node mapEdge(ElementFactory f, GraphElement source, Node v, GraphElement target) {
		return (Node) counterpart(f, source, v, target);
	}

	static Edge lookupEdge(ElementFactory f, GraphElement source, Edge e, GraphElement target) {
		return (Edge) counterpart(f, source, e, target);
	}

	/** The counterpart in target of the node of source while it is in target, else null. */
	static Node resolveEdge(ElementFactory f, GraphElement source, Node v, GraphElement target) {
		Node w = mapEdge(f, source, v, target);
		return w != null && w.getGraph() == target ? w : null;
	}

	static Edge resolveEdge(ElementFactory f, GraphElement source, Edge e, GraphElement target) {
		Edge c = lookupEdge(f, source, e, target);
		return c != null && c.getGraph() == target ? c : null;
	}

	static Node copyNode(ElementFactory f, GraphElement source, Node v, GraphElement target) {
		return resolveEdge(f, source, v, target);
	}

	static Node createEdge(ElementFactory f, GraphElement source, Node v, GraphElement target) {
		return resolveEdge(f, source, v, target);
	}

	static Edge copyEdge(ElementFactory f, GraphElement source, Edge e, GraphElement target) {
		return resolveEdge(f, source, e, target);
	}

	static Edge edgeFor(ElementFactory f, GraphElement source, Edge e, GraphElement target) {
		return resolveEdge(f, source, e, target);
	}

	/** The graph whose elements {@link #match} takes. */
	static GraphElement getFilter(ElementFactory f) {
		return f.root;
	}

	/** The counterpart in g of the element of the given graph while it is in g, else null. */
	static Object match(ElementFactory f, GraphElement graph, Object element, GraphElement g) {
		return element instanceof Edge ? (Object) resolveEdge(f, graph, (Edge) element, g) : resolveEdge(f, graph, (Node) element, g);
	}

	static GraphElement a(ElementFactory f) {
		return getFilter(f);
	}

	static Object a(ElementFactory f, GraphElement graph, Object element, GraphElement g) {
		return match(f, graph, element, g);
	}
}
