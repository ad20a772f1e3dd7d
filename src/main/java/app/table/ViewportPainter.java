package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class ViewportPainter implements Paintable {
    
    DiagramModel view;
    ModelRenderer renderer;
    private final ViewportOwner outer;
    
    ViewportPainter(ViewportOwner outer) {
        this.outer = outer;
        // Each painter creates its own empty model and default renderer; the bounds come from that
        // model.
        view = new DiagramModel();
        renderer = new DefaultModelRenderer();
    }
    
    public void paint( Graphics2D gfx ) {
        renderer.render( gfx, view );
    }
    
    public Rectangle getBounds() {
        return view.getBounds();
    }
    
    
}
