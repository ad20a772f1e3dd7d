/*
 * Lets layout code create, attach and detach node and edge labels on a graph view by casting the
 * layout-side label interfaces to the view's NodeLabel and EdgeLabel types. Every method reaches
 * the view through getOwner and casts it back to Graph. A label is created from its node's shape
 * or its edge's style, sized from an oriented box, and given a model parameter computed against
 * the current layout. Attaching rejects a label that its current owner already lists, then adds it
 * to the target's shape or style, while the replace methods only remove it.
 */
package app.table;

import java.awt.Insets;

import app.geom.OrientedBox;
import app.graph.Edge;
import app.graph.Node;
import app.layout.DefaultEdgeLabelModel;
import app.layout.DefaultNodeLabelModel;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLabelModel;
import app.layout.EdgeLabelSettings;
import app.layout.LabelLayoutFactory;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;
import app.layout.NodeLabelModel;

class LabelBinder implements LabelLayoutFactory
{
    private final Graph owner;
    
    private LabelBinder( Graph owner )
    {
        this.owner = owner;
    }
    
    public LayoutGraph getOwner()
    {
        return owner;
    }
    
    public void attachNodeLabel( Node node, NodeLabelLayout label )
    {
        // Only NodeLabel instances can be attached; any other layout is rejected before the cast.
        if ( !(label instanceof NodeLabel) )
        {
            throw new IllegalArgumentException( label + " is not instance of y.view.NodeLabel" );
        }
        
        NodeLabel editorLabel = (NodeLabel)label;
        
        // A label that its current shape already lists, compared by identity, is rejected
        // whichever node it is being attached to; a label with no shape skips the scan.
        Bounds shape = editorLabel.getOwner();
        if ( shape != null )
        {
            for ( int i = 0, n = shape.labelCount(); i < n; i++ )
            {
                if ( shape.getLabel( i ) == editorLabel )
                {
                    throw new IllegalArgumentException( "NodeLabelLayout already added!" );
                }
            }
        }
        // The target shape is looked up from the view, so the variable now holds the node's shape
        // rather than the label's old owner.
        shape = ((Graph)getOwner()).getShape( node );
        
        shape.addLabel( editorLabel );
    }
    
    /**
     * Only removes the label from the node's current shape; nothing is added in its place, and a
     * label of the wrong type throws.
     */
    public void replaceNodeLabel( Node node, NodeLabelLayout label )
    {
        if ( label instanceof NodeLabel )
        {
            Bounds shape = ((Graph)getOwner()).getShape( node );
            shape.removeLabel( (NodeLabel)label );
        }
        else
        {
            throw new IllegalArgumentException( label + " is not instance of y.view.NodeLabel" );
        }
    }
    
    public NodeLabelLayout createNodeLabel( Node node, OrientedBox label )
    {
        // A new default node model is made on every call, so labels created here do not share a
        // model instance.
        return createNodeLabel( node, label, new DefaultNodeLabelModel() );
    }
    
    /**
     * Builds the label in order: create it on the node's shape, set placement and zero insets,
     * size it from the box, then let the model compute a parameter from the box and the node's
     * layout and apply both together.
     */
    public NodeLabelLayout createNodeLabel( Node node, OrientedBox label, NodeLabelModel labelLayoutTranslator )
    {
        Graph view = (Graph)getOwner();
        
        // create label
        NodeLabel lv = view.getShape( node ).createLabel();
        
        // configure defaults 
        lv.setPlacement( (byte)4 );
        lv.setInsets( new Insets( 0, 0, 0, 0 ) );
        
        // update label
        lv.setContentSize( label.getWidth(), label.getHeight() );
        
        // update layout and model translator
        NodeLabelModel model = labelLayoutTranslator;
        
        // compute initial model parameter
        Object modelParam = model.createParameter( label, view.getNodeLayout( (Object)node ) );
        
        // apply layout, model and model parameter to label
        lv.setModel( model, modelParam );
        
        return lv;
    }
    
    public void attachEdgeLabel( Edge edge, EdgeLabelLayout label )
    {
        // Edge labels follow the same rules as node labels, but must be EdgeLabel instances
        // attached to the edge's style.
        if ( !(label instanceof EdgeLabel) )
        {
            throw new IllegalArgumentException( label + " is not instance of y.view.EdgeLabel" );
        }
        
        EdgeLabel editorLabel = (EdgeLabel)label;
        
        // As with node labels, a label that its current edge style already lists is rejected; one
        // with no style passes straight through.
        EdgeStyle edgeRealizer = editorLabel.getEdgeStyle();
        if ( edgeRealizer != null )
        {
            for ( int i = 0, n = edgeRealizer.labelCount(); i < n; i++ )
            {
                if ( edgeRealizer.getLabel( i ) == editorLabel )
                {
                    throw new IllegalArgumentException( "EdgeLabelLayout already added!" );
                }
            }
        }
        // The style of the target edge replaces the label's old style before the label is added.
        edgeRealizer = ((Graph)getOwner()).getEdgeStyle( edge );
        
        edgeRealizer.addLabel( editorLabel );
    }
    
    /**
     * Only removes the label from the edge's current style, and throws for anything that is not an
     * EdgeLabel.
     */
    public void replaceEdgeLabel( Edge edge, EdgeLabelLayout label )
    {
        if ( label instanceof EdgeLabel )
        {
            EdgeStyle edgeRealizer = ((Graph)getOwner()).getEdgeStyle( edge );
            edgeRealizer.removeLabel( (EdgeLabel)label );
        }
        else
        {
            throw new IllegalArgumentException( label + " is not instance of y.view.EdgeLabel" );
        }
    }
    
    public EdgeLabelLayout createEdgeLabel( Edge edge, OrientedBox label )
    {
        // Passes a new default edge model and null settings, so the settings step in the full
        // overload is skipped.
        return createEdgeLabel( edge, label, new DefaultEdgeLabelModel(), null );
    }
    
    /**
     * The model parameter depends on the box, the edge's own layout and the layouts of its source
     * and target nodes, so all of them must be available when this is called.
     */
    public EdgeLabelLayout createEdgeLabel( Edge edge, OrientedBox label, EdgeLabelModel labelLayout, EdgeLabelSettings labelLayoutTranslator )
    {
        Graph view = (Graph)getOwner();
        
        // create label
        EdgeLabel le = view.getEdgeStyle( edge ).createLabel();
        
        // configure defaults 
        le.setPlacement( (byte)4 );
        le.setInsets( new Insets( 0, 0, 0, 0 ) );
        
        // update label
        le.setContentSize( label.getWidth(), label.getHeight() );
        
        // update labelLayout and labelLayout translator
        EdgeLabelModel model = labelLayout;
        EdgeLabelSettings modelTranslator = labelLayoutTranslator;
        
        // compute initial model parameter
        Object modelParam = model.createParameter( label, view.getEdgeLayout( edge ), view.layoutOf( edge.getSource() ), view.layoutOf( edge.getTarget() ) );
        
        // apply labelLayout, labelLayout translator, and model parameter to label
        le.setModel( model, modelParam );
        // With null settings the label keeps whatever settings it already had after creation.
        if ( modelTranslator != null )
        {
            le.setSettings( modelTranslator );
        }
        
        return le;
    }
    
    /**
     * The second argument is ignored; this constructor only delegates to the private one, which
     * gives other classes in the package a way to create an instance.
     */
    LabelBinder( Graph owner, EmptyHolder x1 )
    {
        this( owner );
    }
}
