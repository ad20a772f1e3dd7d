package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public abstract class TextElement implements RenderTarget, PageElement {

    private static final long hashSeed = HashedNode.join( 8806660740413052146L, 8789000132813283640L, null )
            .next( 6751549734371L );

    {
        final long key = TextElement.hashSeed ^ 0x2233de7ecf88L;

    }

    /**
     * The text that this TextElement displays.
     */
    String text;

    /**
     * Package-private so that a subclass's updateLayout can read and write these fields directly.
     */
    Font font;
    Color color;
    ParentView printer;
    TextLayout textLayout;
    /**
     * Starts empty and is replaced or reset by updateLayout.
     */
    Rectangle2D.Double bounds = new Rectangle2D.Double();

    /**
     * Creates a new TextElement with a default font.
     */
    public TextElement() {
        // Empty text makes RotatedLabelLayout report a 0x0 box until the text is set.
        text = "";
        font = new Font("Dialog", Font.PLAIN, 24);
        color = Color.black;
    }

    /**
     * Sets the same field as assignParent.
     */
    public void setOptions(ParentView parent) {
        this.printer = parent;
    }

    /**
     * Does the actual painting of this element.
     *
     * @param g the graphics context to paint to.
     */
    public abstract void paint(Graphics2D g);

    /**
     * Returns the bounding box of this element.
     *
     * @return the bounding box of this element
     */
    public Rectangle getBounds() {
        // Layout is recomputed on every call. For non-empty text RotatedLabelLayout reads
        // parent.graphics and parent.pageFormat, so parent must be set first.
        updateLayout();
        // Rounds outward to the smallest integer rectangle that encloses the double bounds.
        return bounds.getBounds();
    }

    /**
     * Updates the <code>layout</code> and <code>bounds</code> attributes.
     */
    abstract void updateLayout();

    /**
     * Returns the Font to draw the text with.
     *
     * @return the Font to draw the text with.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Sets the Font to draw the text with.
     *
     * @param font the Font to draw the text with.
     */
    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Returns the <code>ParentView</code> this element is associated with.
     *
     * @return the <code>ParentView</code> this element is associated with.
     */
    public ParentView getParent() {
        return printer;
    }

    /**
     * Assigns a <code>ParentView</code> to this element.
     *
     * @param parent the <code>ParentView</code> to assign.
     */
    public void assignParent(ParentView parent) {
        this.printer = parent;
    }

    /**
     * Returns the relevant text, that is going to be drawn in the view.
     *
     * @return the relevant text, that is going to be drawn in the view.
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets the relevant text, that is going to be drawn in the view.
     *
     * @param text the relevant text, that is going to be drawn in the view.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the relevant color, that is going to be used to draw the text
     * in the view.
     *
     * @return the relevant color, that is going to be used to draw the text
     *         in the view.
     */
    public Color getColor() {
        return this.color;
    }

    /**
     * Sets the relevant color, that is going to be used to draw the text
     * in the view.
     *
     * @param color the relevant color, that is going to be used to draw the text
     *              in the view.
     */
    public void setColor(Color color) {
        this.color = color;
    }
}
