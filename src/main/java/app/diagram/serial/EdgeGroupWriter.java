package app.diagram.serial;

import app.graph.Node;
import app.graph.GraphElement;
import app.table.Graph;
import app.table.HashedNode;
import app.graph.view.GraphModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes a graph element, then one "interedge" child element for each entry in the edge list,
 * using the edge writer. Entries in the list are IndexedValue objects.
 */
public class EdgeGroupWriter implements Serializer
{
    private EdgeGroupWriter parent;

    /**
     * Creates a new EdgeGroupWriter without head and edge writers.
     * @param parent The parent writer.
     */
    public EdgeGroupWriter(EdgeGroupWriter parent)
    {
        this(null,null,parent);
    }

    /**
     * Creates a new EdgeGroupWriter.
     * @param headWriter The writer applied to the written object before the
     * edges. Can be null.
     * @param edgeWriter The writer used to write edges. Can be null.
     * @param parent The parent writer.
     */
    public EdgeGroupWriter(Serializer headWriter,Serializer edgeWriter,
        EdgeGroupWriter parent)
    {
        super();
        this.parent = parent;
        this.headWriter = headWriter;
        this.edgeWriter = edgeWriter;

        edges = new ArrayList (20);
    }

    /**
     * The object must be a Graph, or the cast fails. The "hierarchic" attribute is written only
     * when the graph has a GraphModel, and always before anything the head writer emits.
     */
    public void write (Object object,PropertyWriter pw) throws IOException
    {
        edges.clear();

        Graph graph = (Graph)object;
        GraphModel model = GraphModel.forGraph(graph);

        if (model != null)
        {
            pw.writeAttribute("hierarchic",1);
        }

		if (headWriter != null)
		{
			headWriter.write(object,pw);
		}

        if (edgeWriter != null)
            for (Iterator iter = edges.iterator();iter.hasNext();)
            {
                pw.startElement("interedge");
                IndexedValue edge = (IndexedValue)iter.next();
                edgeWriter.write(edge,pw);
                pw.endElement();
            }
    }

    /**
     * Returns the current writer implementation used for writing edges.
     * @return The current writer implementation used for writing edges.
     */
    public Serializer getEdgeWriter ()
    {
        return edgeWriter;
    }

    /**
     * Sets a new writer implementation used for writing edges.
     * @param writer The new writer used for writing edges.
     */
    public void setEdgeWriter (Serializer writer)
    {
        edgeWriter = writer;
    }

    /**
     * The list of edges to write. The elements in the list are of the type
     * <i>IndexedValue</i>.
     * @return The list of edges to write.
     */
    public List getEdges ()
    {
        // Returns the list itself, not a copy.
        return edges;
    }

    /**
     * Builds a colon separated path of indices for the given element, walking
     * up the parents in the model until the root is reached.
     * @param root  The element at which the walk stops.
     * @param edge  The element for which the path should be built.
     * @param model The GraphModel.
     * @return The path for the element as a String.
     */
    public String buildPathString (GraphElement root,Node edge,GraphModel model)
    {
        GraphElement source = edge.getGraph();
        String path = Integer.toString(edge.getIndex());
        // The loop stops only when source is the very same reference as root; equals() is never
        // used.
        while (source != root)
        {
            Node next = model.getFolderNode(source);

            // Each index is added at the front, so the path reads from root downward. An edge with
            // index 3 whose source sits under an edge with index 1 from root gives "1:3". If the
            // source is root itself, the result is just "3".
            path = Integer.toString(next.getIndex()) + ":" + path;

            source = model.getParent(source);
        }

        return path;
    }

    private Serializer headWriter;
    private List edges;
    private Serializer edgeWriter;

    private static final long cipherKey =
        HashedNode.join(-4092768373307121952L, -546617245506572448L, null).
        next(224856787041242L);

	public Serializer getHeadWriter() {
		return headWriter;
	}
	public void setHeadWriter(Serializer headWriter) {
		this.headWriter = headWriter;
	}
}
