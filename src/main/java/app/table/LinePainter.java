/*
 * Draws an arrow line for an ArrowTool and also serves as a LineVisitor that strokes lines. paint
 * reads the tool's anchor position, offsets, deltas and direction. visit draws onto the Graphics2D
 * given to the second constructor.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class LinePainter implements Paintable, LineVisitor {
    private double x;
    private double y;
    private Line2D line;
    private ArrowDecorator decorator;
    private final ArrowTool outer;
    private Graphics2D graphics;

    LinePainter(ArrowTool tool) {
        this.outer = tool;
        this.line = new Line2D.Double();
        this.decorator = ArrowDecorator.DEFAULT;
    }

    LinePainter(SnapLinePainter painter, Graphics2D g) {
        this((ArrowTool) null);
        this.graphics = g;
    }

    public void visit(Line2D l) {
        graphics.draw(l);
    }

    /**
     * The line starts at the anchor position plus the offset and ends one delta further; the arrow
     * decorator is drawn at that end, oriented by the tool's direction.
     */
    public void paint(Graphics2D g) {
        this.x = ArrowTool.getAnchor(this.outer).getPosition().getX() + ArrowTool.getOffsetX(this.outer);
        this.y = ArrowTool.getAnchor(this.outer).getPosition().getY() + ArrowTool.getOffsetY(this.outer);
        this.line.setLine(this.x, this.y, this.x + ArrowTool.getDeltaX(this.outer), this.y + ArrowTool.getDeltaY(this.outer));
        g.draw(this.line);
        this.decorator.paint(g, this.x + ArrowTool.getDeltaX(this.outer), this.y + ArrowTool.getDeltaY(this.outer), ArrowTool.getDirectionX(this.outer), ArrowTool.getDirectionY(this.outer));
    }

    /**
     * Pads the line's integer bounds by 5 on every side; for example, (10,20,30,0) becomes
     * (5,15,40,10).
     */
    public Rectangle getBounds() {
        Rectangle bounds = this.line.getBounds();
        bounds.x -= 5;
        bounds.y -= 5;
        bounds.width += 10;
        bounds.height += 10;
        return bounds;
    }
}
