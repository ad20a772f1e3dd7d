package app.table;

import app.graph.Edge2;
import app.graph.GraphElement;

class LabelledNode extends Edge2 {
    
    ShapeModel label;
    
    protected LabelledNode( DiagramModel view, ShapeModel label ) {
        super( view );
        if (label != null) {
            this.label = label;
            // Links the shape back to this node; with a null shape the field stays null.
            label.setNode(this);
        }
    }
    
    public DiagramModel getView() {
        return (DiagramModel)getGraph();
    }
    
    public Edge2 mapTo(GraphElement sourceElement ) {
        if (sourceElement instanceof DiagramModel) {
            // Looks the node up in the given model through the node that the shape refers to.
            return ((DiagramModel)sourceElement).findNode(this.label.getNode());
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
