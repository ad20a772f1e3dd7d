package app.graphml.table;

import a.h.a.b.InputException;
import a.h.a.b.InputHandler;
import a.h.a.b.ParseContext;
import a.h.a.b.ParseEvent;
import a.h.a.c.OutputException;
import a.h.a.c.OutputHandler;
import a.h.a.c.WriteContext;
import a.h.a.c.WriteEvent;
import a.h.a.c.XmlWriter;
import app.diagram.ColorCodec;
import app.layout.NodeLabelModel;
import app.table.Bounds;
import app.table.NodeLabel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes node realizers of {@link #getTableClass()} as an element named {@link #getTypeName()}
 * holding their box, colours and labels, and reads such elements into new realizers.
 */
public abstract class ElementSerializer implements OutputHandler, InputHandler {

	/** The namespace of the realizer elements. */
	static final String NS = "http://www.yworks.com/xml/graphml";

	public abstract String getTypeName();

	/** The class of the realizers written and created; it needs a constructor without arguments. */
	public abstract Class getTableClass();

	public void writeNode(WriteEvent event) throws OutputException {
		if (getTableClass().isInstance(event.getItem())) {
			XmlWriter w = event.getWriter();
			w.writeStartElement(getTypeName(), NS);
			writeNode((Bounds) event.getItem(), w, event.getContext());
			w.writeEndElement();
			event.setHandled(true);
		}
	}

	public void readNode(ParseEvent event) throws InputException {
		Node n = event.getNode();
		if (getTypeName().equals(n.getLocalName()) && NS.equals(n.getNamespaceURI())) {
			Bounds b;
			try {
				b = (Bounds) getTableClass().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new InputException(e.toString());
			}
			readNode(b, n, event.getContext());
			event.setResult(b);
		}
	}

	/** Writes the box, the colours and the labels. */
	public void writeNode(Bounds b, XmlWriter w, WriteContext context) throws OutputException {
		w.writeStartElement("Geometry", NS).writeAttribute("x", b.getX()).writeAttribute("y", b.getY()).writeAttribute("width", b.getWidth())
				.writeAttribute("height", b.getHeight()).writeEndElement();
		w.writeStartElement("Style", NS);
		if (b.getFillColor() != null) {
			w.writeAttribute("fill", ColorCodec.encode(b.getFillColor()));
		}
		if (b.getLineColor() != null) {
			w.writeAttribute("line", ColorCodec.encode(b.getLineColor()));
		}
		w.writeEndElement();
		for (int i = 0; i < b.labelCount(); i++) {
			writeGraphElement(b.getLabel(i), w, context);
		}
	}

	/** Writes the label as a NodeLabel element holding its text, its model and its parameter. */
	protected void writeGraphElement(NodeLabel label, XmlWriter w, WriteContext context) throws OutputException {
		OutputHandler h = (OutputHandler) context.lookup(OutputHandler.class);
		w.writeStartElement("NodeLabel", NS).writeText(label.getText());
		h.writeNode(new WriteEvent(label.getLabelModel(), context));
		h.writeNode(new WriteEvent(label.getModelParameter(), context));
		w.writeEndElement();
	}

	/** Reads each child element of the realizer's element. */
	public void readNode(Bounds b, Node n, ParseContext context) throws InputException {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.ELEMENT_NODE && NS.equals(c.getNamespaceURI())) {
				readElement(b, c, context);
			}
		}
	}

	/** Reads the box, the colours or a label with its model and parameter; other elements are left to subclasses. */
	protected void readElement(Bounds b, Node n, ParseContext context) throws InputException {
		Element e = (Element) n;
		if ("Geometry".equals(n.getLocalName())) {
			b.setBounds(Double.parseDouble(e.getAttribute("x")), Double.parseDouble(e.getAttribute("y")), Double.parseDouble(e.getAttribute("width")),
					Double.parseDouble(e.getAttribute("height")));
		} else if ("Style".equals(n.getLocalName())) {
			b.setFillColor(e.hasAttribute("fill") ? ColorCodec.parseColor(e.getAttribute("fill")) : null);
			b.setLineColor(e.hasAttribute("line") ? ColorCodec.parseColor(e.getAttribute("line")) : null);
		} else if ("NodeLabel".equals(n.getLocalName())) {
			NodeLabel l = b.createLabel();
			l.setText(n.getTextContent());
			b.addLabel(l);
			for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
				ParseEvent p = new ParseEvent(c, context);
				((InputHandler) context.lookup(InputHandler.class)).readNode(p);
				if (p.getResult() instanceof NodeLabelModel) {
					l.setModel((NodeLabelModel) p.getResult(), l.getModelParameter());
				} else if (p.getResult() != null) {
					l.setModel(l.getLabelModel(), p.getResult());
				}
			}
		}
	}
}
