/*
 * Reads one node element of a graph file into a plain node, a node holding an inner graph, or a
 * group node. A "graph" element opened at depth 0 creates the inner graph at once and hands its
 * contents to a graph parser from the factory. Otherwise a graphUrl attribute loads the inner
 * graph when the node is written. writeContents then applies the read realizer and labels, records
 * the node under its id, and adds it to the list for its gid. Inner and group nodes need a
 * GraphModel for the graph, and without one the node is read as plain.
 */
package app.diagram.serial;

import app.diagram.ColorCodec;
import app.geom.Insets2;
import app.table.Graph;
import app.table.Bounds;
import app.table.Wrapper;
import app.graph.view.Copyable;
import app.graph.view.GraphModel;
import app.graph.view.LabelledNode;
import app.graph.Node;
import app.graph.NodeList;

import java.io.IOException;
import java.util.Map;

public class NestedGraphNodeSerializer extends NodeParser {
	protected ElementFactory factory;	
	protected Node innerNode;
	protected ParseContext context;
	
	public NestedGraphNodeSerializer(Graph graph, Map attributes, ParseContext context, ElementFactory	factory) {
		super(graph, attributes);
		this.factory = factory;
		this.context=context;
	}
	
	public void reset() {
		super.reset();
		// Clearing the inner node keeps the next node element read by this handler from reusing
		// the previous inner or group node.
		this.innerNode = null;
	}
	
	public void openElement(String elementName) {
		// Done before super.openElement so the inner graph's parser is already added as a child
		// for this same element.
		if (depth==0 && ("graph").equals(elementName)) {
			GraphModel host = GraphModel.modelOf(graph);
			if (host!=null) {
				innerNode = host.createNode(graph);
				Graph inner = (Graph)host.getInnerGraph(innerNode);
				AttributeParser parser = (AttributeParser)factory.createGraph(inner, context);
				// The inner graph's parser is also recorded in the context's elements map under
				// this node's id attribute.
				context.elements.put(attributes.get("id"), parser);
				addChild(elementName, parser);
			}		
		}
		super.openElement(elementName);
	}
	
    public void writeContents() {
        String url = (String)attributes.get("graphUrl");
        // A URL is used only when no nested graph element made an inner node; a failed load prints
        // the error and resets innerNode to null, so the node falls through to the group or plain
        // path.
        if (url != null && innerNode == null) {
			GraphModel host = GraphModel.modelOf(graph);
			if (host != null) {
	            innerNode = graph.createNode();
	            host.createInnerGraph(innerNode);
	            Graph inner = (Graph)host.getInnerGraph(innerNode);
				try {
					new ColorCodec().load(inner, url);
				} catch (IOException ex) {
					System.err.println("Could not load inner graph "+ex);
					innerNode = null;
				}
			}
        }

        if (innerNode != null) {
        	GraphModel.modelOf(graph);
        	// A realizer read from the file is wrapped into the node's current realizer and its
        	// border and label settings are copied; without one, the node's own realizer is kept
        	// and the labels are applied to it.
        	if (realizer != null) {
        		applyLabels();
        		applyRealizer(innerNode, realizer);
        		applyNodeProperties(graph.getNodeRealizer(innerNode));
        	} else {
        		realizer = graph.getNodeRealizer(innerNode);
        		applyLabels();
        	}
        	nodes.put(attributes.get("id"), innerNode);
        } else if (attributes.containsKey("isGroup") && ("1".equals(attributes.get("isGroup")) || getBoolean("isGroup"))) {
        	GraphModel host = GraphModel.modelOf(graph);
        	if (host!=null) {
        		// A group becomes a new group node inside the folder node of this graph, or in the
        		// root graph when there is none.
        		Node root= host.getFolderNode(graph);
        		innerNode = host.createGroupNodeIn(root);
        		if (realizer != null) {
        			applyLabels();
        			applyRealizer(innerNode, realizer);
        			applyNodeProperties(graph.getNodeRealizer(innerNode));
        		} else {
        	        realizer = graph.getNodeRealizer(innerNode);
        	        applyLabels();
        		}
		        nodes.put(attributes.get("id"), innerNode);
        	} else {
        		super.writeContents();
        	}
        } else {
        	super.writeContents();
        }
        
        // Nodes sharing a gid are collected into one NodeList in the context, created by the first
        // node with that gid; getNodeObject supplies the inner or group node when there is one.
        Object egid = attributes.get("gid");
        if (egid!=null) {
        	NodeList list = (NodeList)context.groups.get(egid);
        	if (list==null) {
        		list = new NodeList();
        		context.groups.put(egid, list);
        	}
        	list.add(getNodeObject());
        }
    }
	
    void applyNodeProperties(Bounds	realizer) {
		// A wrapper is replaced by its main realizer, so the insets and label flag are set on that
		// realizer.
		if (realizer instanceof Wrapper) {
			realizer = ((Wrapper)realizer).getRealizer();
		}

		if (realizer instanceof Copyable) {
			((Copyable)realizer).setBorderInsets(new Insets2(
	    			parser.getDouble("topBorderInset"),
	    			parser.getDouble("leftBorderInset"),
	    			parser.getDouble("bottomBorderInset"),
	    			parser.getDouble("rightBorderInset")));
		}

		if (realizer instanceof LabelledNode) {
			LabelledNode n = (LabelledNode)realizer;
			boolean cL = parser.getBoolean("considerLabels");
	    	// considerLabels is only ever switched on here; a false or missing value leaves the
	    	// realizer's setting unchanged.
	    	if (cL) {
	    		n.setConsiderLabels(cL);
	    	}
		}
    }

	void applyRealizer(Node node, Bounds realizer) {
		// Each child of a wrapper is wrapped with the read realizer, and if that child was the
		// wrapper's main realizer, its wrapped replacement becomes the new main one.
		if (graph.getNodeRealizer(node) instanceof	Wrapper) {
			Wrapper w = (Wrapper)graph.getNodeRealizer(	node);
			Bounds l = w.getRealizer();
			for (int i = 0; i <	w.getChildCount(); i++) {
				Bounds m = w.getChild(i);
				w.setChild(i, m.wrap(realizer));
				if (m == l)	{
					w.setRealizer(	w.getChild(i));
				}
			}
		} else	{
			// Without a wrapper, the node's realizer is replaced by itself wrapped with the read
			// realizer.
			graph.setNodeRealizer(	node,
					graph.getNodeRealizer(	node).wrap(	realizer	));
		}
	}

	
    public Object getNodeObject() {
        if (innerNode!=null) {
            return innerNode;
        }
        return super.getNodeObject();
    }	

}
