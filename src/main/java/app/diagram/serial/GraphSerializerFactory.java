/*
 * Builds the tree of SAX handlers used to read a graph file. read parses the stream with a
 * ConfigSaxHandler whose root element routes a top-level "graph" element to a graph context. Each
 * context hands its "node", "edge" and "interedge" elements to their own handlers, and those
 * handlers share the context's node map and edge index. Parser setup and SAX errors reach the
 * caller as IOException.
 */
package app.diagram.serial;

import app.table.Graph;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GraphSerializerFactory	implements	ElementFactory	{

	/**
	 * Reads a graph file, as {@link GraphWriter} writes it, into the graph.
	 */
	public static void read(Graph graph, InputStream in) throws IOException {
		try {
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			reader.setContentHandler(new ConfigSaxHandler(new GraphSerializerFactory().createRootGraph(graph)));
			reader.parse(new InputSource(in));
		} catch (SAXException | ParserConfigurationException e) {
			throw new IOException(e);
		}
	}

	public GraphElement createRootGraph(Graph graph) {
    	AttributeParser elemgr = new AttributeParser();
    	// The parent passed to createGraph is not used there, since each graph gets its own fresh
    	// ParseContext.
    	elemgr.addChild("graph", (AttributeParser)createGraph(graph,	elemgr));
    	return elemgr;
	}
	
    public GraphElement createGraph(Graph graph, GraphElement parent) {
        ParseContext context = new ParseContext(graph);
        // Routing is by tag: node goes to the nested-graph node parser, edge to the handler from
        // createNode, and interedge to the edge binder.
        context.addChild("node", (AttributeParser)createNestedGraph(graph, context));
        context.addChild("edge", (AttributeParser)createNode(graph, context));
        context.addChild("interedge", (AttributeParser)createEdge(graph, context));
        return context;
    }

    /**
     * Takes the ParseContext itself, so the binder gets the context's edge index and the whole
     * context.
     */
    public GraphElement createEdge(Graph graph, ParseContext context) {
    	return new EdgeBinder(graph, context.edgeIndex, context);
    }
    
    public GraphElement createNode(Graph graph, GraphElement parent) {
    	// The parent must be a NodeHandler, and the new handler shares its node-by-name map and
    	// edge index.
    	NodeHandler parser = (NodeHandler)parent;
    	return new EdgeHandler(graph, parser.nodesByName, parser.edgeIndex);
    }
    
    public GraphElement createNestedGraph(Graph graph, GraphElement parent) {
    	ParseContext context = (ParseContext)parent;
		return new NestedGraphNodeSerializer(graph, context.nodesByName, context, this);
    }

}
