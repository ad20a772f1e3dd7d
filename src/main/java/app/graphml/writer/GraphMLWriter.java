package app.graphml.writer;

import a.h.a.c.C;
import a.h.a.c.OutputException;
import a.h.a.c.OutputHandler;
import a.h.a.c.WriteContext;
import a.h.a.c.WriteEvent;
import a.h.a.c.XmlWriter;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.NodeIterator;
import app.table.Bounds;
import app.table.NodePort;
import app.table.Graph;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes a view graph as GraphML: the keys, the graph, its nodes and edges. In the data element of
 * a node or edge the first output handler that takes its realizer writes it; each added serializer
 * writes the value of a node into a data element of its own key.
 */
public class GraphMLWriter {

	public static final String NS = "http://graphml.graphdrawing.org/xmlns";

	/** The property that holds the realizer of the node being written. */
	public static final String CURRENT_NODE_REALIZER = "y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER";

	private final List handlers = new ArrayList(), serializers = new ArrayList();

	public void addOutputHandler(OutputHandler handler) {
		handlers.add(handler);
	}

	public void addSerializer(Serializer serializer) {
		serializers.add(serializer);
	}

	public void write(Graph graph, OutputStream out) throws OutputException {
		try {
			XMLStreamWriter x = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			x.writeStartDocument("UTF-8", "1.0");
			new Context(graph, new StreamWriter(x)).write();
			x.writeEndDocument();
			x.close();
		} catch (XMLStreamException | IllegalStateException e) {
			throw new OutputException("cannot write GraphML", e);
		}
	}

	private interface Step {
		void run() throws XMLStreamException;
	}

	private static final class StreamWriter implements XmlWriter {
		private final XMLStreamWriter x;
		private final Map prefixes = new HashMap();

		StreamWriter(XMLStreamWriter x) {
			this.x = x;
		}

		private XmlWriter run(Step s) {
			try {
				s.run();
			} catch (XMLStreamException e) {
				throw new IllegalStateException(e);
			}
			return this;
		}

		/** The first namespace is the default one; the others get the prefixes ns1, ns2... */
		public XmlWriter writeStartElement(String localName, String namespace) {
			return run(() -> {
				boolean bound = x.getNamespaceContext().getPrefix(namespace) != null;
				String p = (String) prefixes.get(namespace);
				if (p == null) {
					prefixes.put(namespace, p = prefixes.isEmpty() ? "" : "ns" + prefixes.size());
				}
				x.writeStartElement(p, localName, namespace);
				if (!bound && p.isEmpty()) {
					x.writeDefaultNamespace(namespace);
				} else if (!bound) {
					x.writeNamespace(p, namespace);
				}
			});
		}

		public XmlWriter writeAttribute(String name, String value) {
			return run(() -> x.writeAttribute(name, value));
		}

		public XmlWriter writeText(String text) {
			return run(() -> x.writeCharacters(text));
		}

		public XmlWriter writeEndElement() {
			return run(() -> x.writeEndElement());
		}
	}

	/** The root context: node ids, the current node and its realizer, and the handlers. */
	private final class Context implements WriteContext, C, OutputHandler {
		private final Graph graph;
		private final XmlWriter w;
		private final Map ids = new HashMap(), properties = new HashMap();
		private Object current;

		Context(Graph graph, XmlWriter w) {
			this.graph = graph;
			this.w = w;
		}

		public Object lookup(Class type) {
			return type == C.class || type == OutputHandler.class ? this : null;
		}

		public Object getProperty(String key) {
			return properties.get(key);
		}

		public Object getCurrentObject() {
			return current;
		}

		public XmlWriter getElement() {
			return w;
		}

		/** The id of a node, or of a port within its node. */
		public String getId(Object item, Node owner, WriteContext context) {
			return item instanceof NodePort ? "p" + graph.getNodeRealizer(owner).getPortReference((NodePort) item) : (String) ids.get(item);
		}

		void write() throws OutputException {
			w.writeStartElement("graphml", NS);
			w.writeStartElement("key", NS).writeAttribute("id", "d0").writeAttribute("for", "node").writeEndElement();
			w.writeStartElement("key", NS).writeAttribute("id", "d1").writeAttribute("for", "edge").writeEndElement();
			for (int i = 0; i < serializers.size(); i++) {
				w.writeStartElement("key", NS).writeAttribute("id", "d" + (i + 2)).writeAttribute("for", "node");
				for (Object o : ((Serializer) serializers.get(i)).collectTypeAttributes()) {
					w.writeAttribute(((Attribute) o).getName(), ((Attribute) o).getValue());
				}
				w.writeEndElement();
			}
			w.writeStartElement("graph", NS).writeAttribute("id", "G").writeAttribute("edgedefault", "directed");
			for (NodeIterator it = graph.nodes(); it.ok(); it.next()) {
				ids.put(it.node(), "n" + ids.size());
			}
			for (NodeIterator it = graph.nodes(); it.ok(); it.next()) {
				current = it.node();
				Bounds r = graph.getNodeRealizer(it.node());
				properties.put(CURRENT_NODE_REALIZER, r);
				w.writeStartElement("node", NS).writeAttribute("id", (String) ids.get(current));
				data("d0", r);
				for (int i = 0; i < serializers.size(); i++) {
					Serializer s = (Serializer) serializers.get(i);
					w.writeStartElement("data", NS).writeAttribute("key", "d" + (i + 2));
					s.writeValue(this, s.readValue(this, current));
					w.writeEndElement();
				}
				w.writeEndElement();
			}
			properties.clear();
			int n = 0;
			for (EdgeCursor it = graph.edges(); it.ok(); it.next()) {
				Edge e = it.edge();
				current = e;
				w.writeStartElement("edge", NS).writeAttribute("id", "e" + n++).writeAttribute("source", (String) ids.get(e.source()))
						.writeAttribute("target", (String) ids.get(e.target()));
				data("d1", graph.getEdgeRealizer(e));
				w.writeEndElement();
			}
			w.writeEndElement().writeEndElement();
		}

		private void data(String key, Object item) throws OutputException {
			w.writeStartElement("data", NS).writeAttribute("key", key);
			writeNode(new WriteEvent(item, this));
			w.writeEndElement();
		}

		/** Offers the item to the handlers until one writes it. */
		public void writeNode(WriteEvent e) throws OutputException {
			for (Iterator i = handlers.iterator(); i.hasNext() && !e.isHandled();) {
				((OutputHandler) i.next()).writeNode(e);
			}
		}
	}
}
