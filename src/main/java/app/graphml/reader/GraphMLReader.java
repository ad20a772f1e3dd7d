package app.graphml.reader;

import a.h.a.GraphItem;
import a.h.a.b.H;
import a.h.a.b.InputException;
import a.h.a.b.InputHandler;
import a.h.a.b.ParseContext;
import a.h.a.b.ParseEvent;
import a.h.a.b.q;
import app.graph.Edge;
import app.table.Bounds;
import app.table.EdgeStyle;
import app.table.Graph;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads GraphML into a view graph: the nodes, then the edges of its graph element. Each element in
 * their data elements is offered to the input handlers in turn until one reads it; a realizer read
 * so becomes the realizer of its node or edge.
 */
public class GraphMLReader {

	public static final String NS = "http://graphml.graphdrawing.org/xmlns";

	/** The property that holds the id of the node being read. */
	public static final String NODE_ID = "y.io.graphml.input.CreationPropertyKeys.NODE_ID";

	private final List handlers = new ArrayList();

	public void addInputHandler(InputHandler handler) {
		handlers.add(handler);
	}

	public void read(Graph graph, InputStream in) throws InputException {
		Node root;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			f.setFeature("http://xml.org/sax/features/external-general-entities", false);
			f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			f.setXIncludeAware(false);
			root = f.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new InputException(e.toString());
		}
		Node g = DomUtil.findChildElement(root, "graph", NS);
		if (g == null) {
			throw new InputException("no graph element");
		}
		new Context(graph).read(g);
	}

	/** The root context: the nodes by id, the id of the current node, ports by id and the handlers. */
	private final class Context implements ParseContext, H, q, InputHandler {
		private final Graph graph;
		private final Map nodes = new HashMap();
		private String nodeId;

		Context(Graph graph) {
			this.graph = graph;
		}

		public Object lookup(Class type) {
			return type == H.class || type == q.class || type == InputHandler.class ? this : null;
		}

		public Object get(Object key) {
			return NODE_ID.equals(key) ? nodeId : null;
		}

		/** The port "p" + index of the node with the id key. */
		public GraphItem resolve(ParseContext context, String key, String id) {
			app.graph.Node v = (app.graph.Node) nodes.get(key);
			Bounds r = v == null || !id.matches("p\\d+") ? null : graph.getNodeRealizer(v);
			int i = r == null ? -1 : Integer.parseInt(id.substring(1));
			return i >= 0 && i < r.getItemCount() ? r.getItem(i) : null;
		}

		void read(Node g) throws InputException {
			for (Node n = g.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (is(n, "node")) {
					app.graph.Node v = graph.createNode();
					nodeId = ((Element) n).getAttribute("id");
					nodes.put(nodeId, v);
					data(n, v);
				}
			}
			nodeId = null;
			for (Node n = g.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (is(n, "edge")) {
					data(n, graph.createEdge((app.graph.Node) nodes.get(((Element) n).getAttribute("source")), (app.graph.Node) nodes.get(((Element) n).getAttribute("target"))));
				}
			}
		}

		/** Offers the elements in the data elements of n to the handlers; a realizer read becomes the owner's. */
		private void data(Node n, Object owner) throws InputException {
			for (Node d = n.getFirstChild(); d != null; d = d.getNextSibling()) {
				for (Node c = is(d, "data") ? d.getFirstChild() : null; c != null; c = c.getNextSibling()) {
					if (c.getNodeType() == Node.ELEMENT_NODE) {
						ParseEvent e = new ParseEvent(c, this);
						readNode(e);
						if (e.getResult() instanceof Bounds && owner instanceof app.graph.Node) {
							graph.setNodeRealizer((app.graph.Node) owner, (Bounds) e.getResult());
						} else if (e.getResult() instanceof EdgeStyle && owner instanceof Edge) {
							graph.setEdgeRealizer((Edge) owner, (EdgeStyle) e.getResult());
						}
					}
				}
			}
		}

		/** Offers the element to the handlers until one reads it. */
		public void readNode(ParseEvent e) throws InputException {
			for (Iterator i = handlers.iterator(); i.hasNext() && e.getResult() == null;) {
				((InputHandler) i.next()).readNode(e);
			}
		}

		private boolean is(Node n, String name) {
			return n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getLocalName()) && NS.equals(n.getNamespaceURI());
		}
	}
}
