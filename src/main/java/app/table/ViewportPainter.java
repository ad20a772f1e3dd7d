/*
 * Paints a graph it creates itself with a layered renderer and reports that graph's bounds; the
 * package-visible fields let package code replace either one.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class ViewportPainter implements Paintable {
    
    Graph view;
    Renderer renderer;
    private final ViewportOwner outer;
    
    ViewportPainter(ViewportOwner outer) {
        this.outer = outer;
        view = new Graph();
        renderer = new LayeredRenderer();
    }
    
    public void paint( Graphics2D gfx ) {
        renderer.render( gfx, view );
    }
    
    public Rectangle getBounds() {
        return view.getBounds();
    }
    
    
}
