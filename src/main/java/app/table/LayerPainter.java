package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import app.graph.Edge;
import app.graph.Node;

/**
 * A painter that paints the objects of a
 * {@link Graph}
 * according to their z-order that is defined by a
 * {@link LayerOrder}.
 */
public class LayerPainter implements Renderer {
    
    private LayerOrder nodeOrder;
    private LayerOrder edgeOrder;
    private Object userData;
    
    /**
     * Creates a new instance of <code>LayerPainter</code>.
     * The node and edge order are initialized to new
     * {@link SliderEditor} instances.
     */
    public LayerPainter() {
        this( new SliderEditor(), new SliderEditor() );
    }
    
    /**
     * Creates a new instance of <code>LayerPainter</code> using
     * the given node and edge order to determine the z-order
     * of nodes and edges.
     */
    public LayerPainter( LayerOrder nodeOrder, LayerOrder edgeOrder ) {
        this.nodeOrder = nodeOrder;
        this.edgeOrder = edgeOrder;
    }
    
    /**
     * Gets the current node order.
     * @return the current node order.
     * @see #setNodeOrder(LayerOrder)
     */
    public LayerOrder getNodeOrder() {
        return nodeOrder;
    }
    
    /**
     * Sets the node order used by this instance.
     * @param nodeOrder the node order has to be a non-<code>null</code> instance.
     * @see #getNodeOrder()
     */
    public void setNodeOrder( LayerOrder nodeOrder ) {
        if( nodeOrder == null )
            throw new IllegalArgumentException("null");
        this.nodeOrder = nodeOrder;
    }
    
    /**
     * Gets the current edge order.
     * @return the current edge order.
     * @see #setEdgeOrder(LayerOrder)
     */
    public LayerOrder getEdgeOrder() {
        return edgeOrder;
    }
    
    /**
     * Sets the edge order used by this instance.
     * @param edgeOrder the edge order has to be a non-<code>null</code> instance.
     * @see #getEdgeOrder()
     */
    public void setEdgeOrder( LayerOrder edgeOrder ) {
        if( edgeOrder == null )
            throw new IllegalArgumentException("null");
        this.edgeOrder = edgeOrder;
    }
    
    /**
     * @see #paintEdgesFirst(java.awt.Graphics2D, Graph)
     */
    public void paintNodesFirst( Graphics2D gfx, Graph view ) {
        paintOrdered( gfx, view, new NodesFirstPass( this, null ) );
    }
    
    /**
     * @see #paintNodesFirst(java.awt.Graphics2D, Graph)
     */
    public void paintEdgesFirst( Graphics2D gfx, Graph view ) {
        paintOrdered( gfx, view, new EdgesFirstPass( this, null ) );
    }

    public void paint( Graphics2D gfx, Graph view ) {
        paintNodesFirst( gfx, view );
    }

    public void paintSelection( Graphics2D gfx, Graph view ) {
        paintEdgesFirst( gfx, view );
    }
    
    /**
     * The actual routine that is used for painting edges and nodes.
     * @param gfx the graphics object used for painting.
     * @param view the graph that is to be painted.
     * @param painter the painter that does the actual painting.
     */
    private void paintOrdered( Graphics2D gfx, Graph view, PaintPass painter ) {
        //we first have to compute the actual clip of the given graphics object
        //we use it later to decide whether a node or edge actually has to be painted
        final Rectangle clip = gfx.getClipBounds();
        // in case the clip was not properly initialized
        // we take the whole drawing area
        final Rectangle2D realClip = clip != null ? clip : view.getBounds();
        
        //the actual order of the objects that have to be painted
        final LayerOrder order = painter.getOrder();
        
        //without user data everything is painted unsynchronized
        if( !hasUserData() ) {
            // The value 3 is passed to every iterate call; both loops must use the same value to
            // visit the same objects.
            for( final Iterator it = order.iterate( view, 3 ); it.hasNext(); ) {
                // retrieve the object to be painted
                Object curObj = it.next();
                if( curObj instanceof Edge ) {
                    // the object is an edge 
                    EdgeStyle vl = view.getEdgeStyle( (Edge)curObj );
                    // The continue skips the rest of the body, including the node test below, for
                    // an edge outside the clip.
                    if( !isEdgeInClip( vl, realClip ) ) continue;
                    painter.paintEdge( gfx, vl );
                }
                // This test is not chained with else, so an object that is both an Edge and an
                // Node is painted twice unless the edge test skips it.
                if( curObj instanceof Node ) {
                    // the object is a node
                    Bounds nr = view.getShape( (Node)curObj );
                    if( !isNodeInClip( nr, realClip ) ) continue;
                    painter.paintNode( gfx, nr );
                }
            }
            return;
        }
        
        // Here the tests are chained with else, so each object is painted at most once, unlike the
        // unsynchronized loop.
        for( final Iterator it = order.iterate( view, 3 ); it.hasNext(); ) {
            // retrieve the object to be painted
            Object curObj = it.next();
            if( curObj instanceof Edge ) {
                // the object is an edge 
                Edge edge = (Edge)curObj;
                EdgeStyle vl = view.getEdgeStyle( edge );
                // Only the clip test and the paint run under the lock; the style lookup above runs
                // outside it.
                synchronized (lockEdge(edge)) {
                    if( !isEdgeInClip( vl, realClip ) ) continue;
                    painter.paintEdge( gfx, vl );
                }
            } else if( curObj instanceof Node ) {
                // the object is a node
                Node node = (Node)curObj;
                Bounds nr = view.getShape( node );
                synchronized (lockNode(node)) {
                    if( !isNodeInClip( nr, realClip ) ) continue;
                    painter.paintNode( gfx, nr );
                }
            }
        }
    }
    
    /**
     * Draws a single edge using the specified graphics object.
     * @param gfx the graphics object to use for painting
     * @param edgeStyle the edge to be painted.
     */
    protected void drawEdge( Graphics2D gfx, EdgeStyle edgeStyle ) {
        edgeStyle.paint( gfx );
    }

    /**
     * Draws a single node using the specified graphics object.
     * @param gfx a graphics object to use for painting.
     * @param nr the node to be painted.
     */
    protected void drawNode( Graphics2D gfx, Bounds nr ) {
        nr.paint( gfx );
    }
    
    /**
     * Draws a single edge using the specified graphics object.
     * @param gfx the graphics object to use for painting
     * @param edgeStyle the edge to be painted.
     */
    protected void drawEdgeOverlay( Graphics2D gfx, EdgeStyle edgeStyle ) {
        edgeStyle.paintOverlay( gfx );
    }

    /**
     * Draws a single node using the specified graphics object.
     * @param gfx a graphics object to use for painting.
     * @param nr the node to be painted.
     */
    protected void drawNodeOverlay( Graphics2D gfx, Bounds nr ) {
        nr.paintOverlay( gfx );
    }
    
    /**
     * Tests whether the specified node is located in the given clip.
     * @param nr the node to be tested.
     * @param clip the clip to be used to test the node.
     * @return true is the node is located in the clip, otherwise false.
     */
    protected boolean isNodeInClip( Bounds nr, Rectangle2D clip ) {
        // Reuses a shared scratch rectangle instead of allocating one for each node.
        Rectangle2D.Double rtmp = Scratch.current().rectangle;
        // A negative width and height mark the rectangle as empty, so includeBounds starts from
        // the node's bounds alone.
        rtmp.height = -1;
        rtmp.width = -1;
        nr.includeBounds( rtmp );
        // A node whose includeBounds adds nothing keeps the negative size and does not intersect
        // any clip.
        return rtmp.intersects( clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight() );
    }

    /**
     * Tests whether the specified edge is located in the given clip.
     * @param edge the edge to be tested.
     * @param clip the clip to be used to test the edge.
     * @return true is the edge is located in the clip, otherwise false.
     */
    protected boolean isEdgeInClip( EdgeStyle edge, Rectangle2D clip ) {
        return edge.intersects( clip );
    }
    
    /**
     * Returns the current user data.
     * @return the current user data.
     * @see #setUserData(Object)
     */
    public Object getUserData() {
        return this.userData;
    }
    
    /**
     * Sets the user data which is used to
     * synchronize the painting of nodes and edges.
     * If this is non-<code>null</code>
     * the user data object is used to synchronize
     * the painting of each node and edge.
     * @param userData the user data object to be locked when
     * painting a node or an edge.
     * @see #getUserData()
     */
    public void setUserData( Object userData ) {
        this.userData = userData;
    }
    
    /**
     * Helper method that queries the current
     * user data and returns <code>true</code>
     * if this is non-<code>null</code>.
     * @return <code>true</code> if the user
     * data is non-<code>null</code>.
     */
    protected boolean hasUserData() {
        return getUserData() != null;
    }
    
    /**
     * Helper method that returns the actual object
     * to synchronize on.
     * The default implementation returns the User data
     * or if this is <code>null</code> the given edge.
     * @param edge the edge that shall be painted.
     * @return the edge or user data object that shall
     * be used to synchronize drawing.
     */
    protected Object lockEdge( Edge edge ) {
        // Painting only locks when user data is set, so the fallback to the edge is reached only
        // by overriding callers.
        Object data = getUserData();
        return data == null ? edge : data;
    }
    
    /**
     * Helper method that returns the actual object
     * to synchronize on.
     * The default implementation returns the User data
     * or if this is <code>null</code> the given node.
     * @param node the node that shall be painted.
     * @return the node or user data object that shall
     * be used to synchronize drawing.
     */
    protected Object lockNode( Node node ) {
        Object data = getUserData();
        return data == null ? node : data;
    }
}
