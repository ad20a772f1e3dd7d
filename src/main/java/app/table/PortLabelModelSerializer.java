/*
 * Reads and writes port label models and their parameters as GraphML elements in the graphml
 * namespace. readNode recognises two element names and sets a new model or parameter as the parse
 * result; any other node gets no result. writeNode emits the matching element and marks the item
 * handled. A parameter's port is stored as an id, which reading resolves back to a NodePort and
 * then to its owner's port reference. Its position is written as a name for 0 to 4 and as a number
 * otherwise, and parsePosition and formatPosition are inverses of each other.
 */
package app.table;

import a.h.a.GraphItem;
import a.h.a.b.InputException;
import a.h.a.b.InputHandler;
import a.h.a.b.ParseContext;
import a.h.a.b.ParseEvent;
import a.h.a.c.OutputException;
import a.h.a.c.OutputHandler;
import a.h.a.c.WriteContext;
import a.h.a.c.WriteEvent;
import a.h.a.c.XmlWriter;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class PortLabelModelSerializer implements OutputHandler, InputHandler {
    private static final String NODE_NAME = "PortLabelModel";
    private static final String PARAMETER_NAME = "PortLabelModelParameter";

    public void readNode(ParseEvent context) throws InputException {
        Node node = context.getNode();
        // Only element nodes in the graphml namespace are considered; for any other node no result
        // is set.
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            if ("http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
                String local = node.getLocalName();
                if (NODE_NAME.equals(local)) {
                    // Missing attributes keep these defaults: offset 0 and local candidates
                    // enabled.
                    double offset = 0.0D;
                    boolean localCandidatesEnabled = true;
                    NamedNodeMap attrs = node.getAttributes();
                    Node n = attrs.getNamedItem("offset");
                    if (n != null) {
                        // A malformed offset throws NumberFormatException, which is not converted
                        // to an InputException.
                        offset = Double.parseDouble(n.getNodeValue());
                    }
                    n = attrs.getNamedItem("localCandidatesEnabled");
                    if (n != null) {
                        // Boolean.valueOf yields true only for "true" in any letter case, so any
                        // other value present disables local candidates.
                        localCandidatesEnabled = Boolean.valueOf(n.getNodeValue());
                    }
                    context.setResult(new PortLabelModel(offset, localCandidatesEnabled));
                } else if (PARAMETER_NAME.equals(local)) {
                    NamedNodeMap attrs = node.getAttributes();
                    Node n = attrs.getNamedItem("id");
                    Object param = null;
                    if (n != null) {
                        ParseContext graphmlContext = context.getContext();
                        // The id is resolved through two services looked up from the GraphML
                        // context, together with the string stored under the node-id creation
                        // property.
                        a.h.a.b.H properties = (a.h.a.b.H)graphmlContext.lookup(a.h.a.b.H.class);
                        GraphItem reference = ((a.h.a.b.q)graphmlContext.lookup(a.h.a.b.q.class)).resolve(graphmlContext, (String)properties.get("y.io.graphml.input.CreationPropertyKeys.NODE_ID"), n.getNodeValue());
                        // Only a resolved NodePort with an owner yields a port reference; otherwise
                        // the parameter is built with a null reference.
                        if (reference instanceof NodePort) {
                            NodePort port = (NodePort)reference;
                            Bounds ownerNode = port.getOwner();
                            if (null != ownerNode) {
                                param = ownerNode.getPortReference(port);
                            }
                        }
                    }
                    // position defaults to 0, which is written as "north".
                    byte position = 0;
                    Node positionNode = attrs.getNamedItem("position");
                    if (positionNode != null) {
                        position = parsePosition(positionNode.getNodeValue());
                    }
                    context.setResult(new PortLabelModelParameter(param, position));
                }
            }
        }
    }

    public void writeNode(WriteEvent context) throws OutputException {
        Object object = context.getItem();
        // A model is written as an empty element carrying its offset and flag, and the method then
        // returns.
        if (object instanceof PortLabelModel) {
            PortLabelModel model = (PortLabelModel)object;
            XmlWriter writer = context.getWriter();
            writer.writeStartElement("PortLabelModel", "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("offset", model.getOffset());
            writer.writeAttribute("localCandidatesEnabled", model.isLocalCandidatesEnabled());
            writer.writeEndElement();
            context.setHandled(true);
            if (!Bounds.altFlow) {
                return;
            }
        }
        // Parameter objects are recognised and unwrapped through PortLabelModel rather than by an
        // instanceof test.
        if (PortLabelModel.isParameter(object)) {
            PortLabelModelParameter param = PortLabelModel.asParameter(object);
            XmlWriter writer = context.getWriter();
            writer.writeStartElement("PortLabelModelParameter", "http://www.yworks.com/xml/graphml");
            // The id attribute may be missing; readNode then builds the parameter with a null port
            // reference.
            this.writeParameter(param, writer, context.getContext());
            writer.writeAttribute("position", this.formatPosition(param.position));
            writer.writeEndElement();
            context.setHandled(true);
        }
    }

    private void writeParameter(PortLabelModelParameter param, XmlWriter writer, WriteContext context) {
        // The port id can only be written while a Bounds is the current node realizer;
        // otherwise the parameter is stored without an id.
        Object nr = context.getProperty("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER");
        if (nr instanceof Bounds) {
            // The current object is cast to a node, so writing a parameter while any other kind of
            // object is current throws ClassCastException.
            app.graph.Node owner = (app.graph.Node)context.getCurrentObject();
            NodePort reference = PortLabelModel.findPort((Bounds)nr, param);
            // A parameter whose port cannot be found in the realizer is written without an id.
            if (reference != null) {
                String id = ((a.h.a.c.C)context.lookup(a.h.a.c.C.class)).getId(reference, owner, context);
                writer.writeAttribute("id", id);
            }
        }
    }

    /**
     * Names match in any letter case. Other text is parsed as a signed byte, and anything
     * unparsable or outside -128..127 falls back to 0. For example, "West" gives 3, "7" gives 7
     * and "300" gives 0.
     */
    private byte parsePosition(String position) {
        String lower = position.toLowerCase();
        if ("north".equals(lower)) {
            return 0;
        } else if ("south".equals(lower)) {
            return 1;
        } else if ("east".equals(lower)) {
            return 2;
        } else if ("west".equals(lower)) {
            return 3;
        } else if ("center".equals(lower)) {
            return 4;
        } else {
            try {
                return Byte.parseByte(position);
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
    }

    /**
     * Inverse of parsePosition: values 0 to 4 become names, and any other byte becomes its decimal
     * text, so 7 is written as "7" and read back as 7.
     */
    private String formatPosition(byte position) {
        switch (position) {
            case 0:
                return "north";
            case 1:
                return "south";
            case 2:
                return "east";
            case 3:
                return "west";
            case 4:
                return "center";
            default:
                return Byte.toString(position);
        }
    }
}
