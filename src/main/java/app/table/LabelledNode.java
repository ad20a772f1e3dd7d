package app.table;

import app.graph.Node;
import app.graph.GraphElement;

class LabelledNode extends Node {
    
    Bounds label;
    
    protected LabelledNode( Graph view, Bounds label ) {
        super( view );
        if (label != null) {
            this.label = label;
            // Links the shape back to this node; with a null shape the field stays null.
            label.setNode(this);
        }
    }
    
    public Graph getView() {
        return (Graph)getGraph();
    }
    
    public Node mapTo(GraphElement sourceElement ) {
        if (sourceElement instanceof Graph) {
            // Looks the node up in the given model through the node that the shape refers to, or this node when there is no shape.
            return ((Graph)sourceElement).findNode(this.label != null ? this.label.getNode() : this);
        }
        return super.mapTo(sourceElement);
    }
    
    public String toString() {
        // Falls back to the default string when there is no shape, no label, or empty label text.
        if (this.label != null) {
            if (this.label.labelCount() > 0) {
                String txt = this.label.getLabelText();
                if (txt != null && txt.length() > 0) {
                    return txt;
                }
            }
        }
        return super.toString();
    }
}
