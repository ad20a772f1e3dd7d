package app.table;

import app.geom.Point;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Model for horizontal and/or vertical alignment lines.
 */
public class CrossLine implements Paintable{

    /**
     * The orientation of this alignment line; a value of <code>1</code> marks a vertical line.
     */
    private final byte orientation;
    
    /**
     * The side that should be crossed by the alignment line.
     */
    private final byte side;
    
    /**
     * The intersection of <code>x</code> and <code>y</code> coordinate that defines the alignment line.
     */
    private final Point point;

	private Object payload;

    
    /**
     * The starting point of the line to be drawn.
     */
    private double start;
    /**
     * The end point of the line to be drawn.
     */
    private double end;
    
    /**
     * The offset to be added to this alignment line when updating anchor points of nodes affected by
     * this alignment line.
     */
    private double offset = 1.0;
    
    public static final byte STYLE_NONE = 0;
    public static final byte STYLE_HORIZONTAL = 0;
    /**
     * Only the value 1 is tested, and every other orientation takes the span along x.
     */
    public static final byte STYLE_VERTICAL = 1;
    public static final byte STYLE_CROSS = 2;
    public static final byte STYLE_DASHED = 4;
    public static final byte STYLE_BOLD = 8;
    public static final byte STYLE_HIDDEN = 16;

    /**
     * Distance by which a line is drawn past its start and end.
     */
    private static final int LINE_OVERHANG = 10;
    
    /**
     * Creates a new instance for a horizontal/vertical alignment line that extends
     * 1000 units to either side of the given point.
     * @param orientation the orientation of the alignment line
     * @param side the side of the alignment line
     * @param point the point to create the alignment line at
     * @param payload the object attached to this line
     * @param offset the offset to be used when adjusting anchor points
     */
    public CrossLine(byte orientation, byte side, Point point, Object payload, double offset){
        this.orientation = orientation;
        this.side = side;
        this.point = point;
		this.payload = payload;
        // Replaces the field default of 1.0.
        this.offset = offset;
        // Orientation 1 spans y by 1000 each way. For example, point (50, 20) gives start -980 and
        // end 1020.
        if(orientation == STYLE_VERTICAL){
            start = point.y - 1000.0;
            end  = point.y + 1000.0;
            // When Bounds.swapOrientation is set, control falls through and the span is
            // recomputed along x instead.
            if(!Bounds.swapOrientation){
                return;
            }
        }
        start = point.x - 1000.0;
        end  = point.x + 1000.0;
    }
    
    /**
     * Creates a new instance for a horizontal/vertical alignment line. Allows
     * to create also alignment lines that have not the full length.
     * @param orientation the orientation of the alignment line
     * @param side the side of the alignment line
     * @param point the point to create the alignment line at
     * @param start the starting coordinate of the alignment line
     * @param end the ending coordinate of the alignment line
     * @param payload the object attached to this line
     * @param offset the offset to be used when adjusting anchor points
     */
    public CrossLine(byte orientation, byte side, Point point, double start, double end, Object payload, double offset){
        this.orientation = orientation;
        this.side = side;
        this.point = point;
        // Stored as given; start is not checked to be below end.
        this.start = start;
        this.end = end;
		this.payload = payload;
        this.offset = offset;
    }
    
    /**
     * Gets the offset to be used when adjusting anchor points.
     * @return the offset to be used when adjusting anchor points.
     */
    public double getOffset(){
        return this.offset;
    }
    
    /**
     * Returns the point that defines this alignment line.
     * @return the point that defines this alignment line
     */
    public Point getPoint(){
        return this.point;
    }
    
    /**
     * Returns the orientation of this alignment line.
     * @return the orientation of this alignment line
     */
    public byte getOrientation(){
        return this.orientation;
    }
    
    /**
     * Returns the side to use
     * @return the side to use
     */
    public byte getSide(){
        return this.side;
    }
    
    /**
     * Returns the starting point of this line
     * @return the starting point of the line
     */
    public double getStart(){
        return this.start;
    }
    
    /**
     * Returns the ending point of this line
     * @return the ending point of the line
     */
    public double getEnd(){
        return this.end;
    }
    
    /**
     * Sets the starting point this line.
     * @param start the new starting point of the line
     */
    public void setStart(final double start){
        this.start = start;
    }
    
    /**
     * Sets the end point of the line
     * @param end the new ending point of the line
     */
    public void setEnd(final double end){
        this.end = end;
    }
    
    /**
     * Gets the rectangular bounds for this moving line
     * @return the bounds for this shape
     */
    public Rectangle getBounds() {
        final Point point = getPoint();
        Line2D.Double line2D = null;
        if (this.orientation == STYLE_VERTICAL) {
            // The box reaches 5 across the line and 10 past each end. For example, x 50, start 0
            // and end 100 give a box from 45 to 55 by -10 to 110.
            line2D = new Line2D.Double(point.x -5, this.start - 10, point.x +5, this.end + 10);
            if (!Bounds.swapOrientation) {
                return line2D.getBounds();
            }
        }
        line2D = new Line2D.Double(this.start - 10, point.y - 5, this.end + 10, point.y + 5);
        return line2D.getBounds();
    }

    /**
     * Paints the given line.
     * @param g the graphics context to paint on
     */
    public void paint(Graphics2D g) {
        final Point point = getPoint();
        final double x = point.x;
        final double y = point.y;
        Line2D.Double line2D = null;
        // The drawn line runs 10 past start and end, with a cross at each end and at the defining
        // point.
        if (this.orientation == STYLE_VERTICAL) {
            line2D = new Line2D.Double(x, start - 10, x, this.end + 10);
            drawCross(g, x, start);
            drawCross(g, x, end);
            // When swapped, the two crosses already drawn along x stay in place, and the line is
            // then drawn along y.
            if (!Bounds.swapOrientation) {
                g.draw(line2D);
                drawCross(g, x, y);
                return;
            }
        }
        line2D = new Line2D.Double(start - 10, y, this.end + 10, y);
        drawCross(g, start, y);
        drawCross(g, end, y);

        g.draw(line2D);
        drawCross(g, x, y);
    }

    
    /**
     * Draws the two diagonals of a 6 by 6 square centred on the point. For example, (10, 10) gives
     * (7, 7)-(13, 13) and (7, 13)-(13, 7).
     */
    static void drawCross(Graphics2D g, double x, double y){
        g.draw(new Line2D.Double(x - 3, y - 3, x + 3, y + 3));
        g.draw(new Line2D.Double(x - 3, y + 3, x + 3, y - 3));
    }

	public Point getPalette() {
		return getPoint();
	}

	/** The side, 1 top, 2 bottom, 4 left or 8 right. */
	public byte getDirection() {
		return getSide();
	}

	/** The area to repaint when the line is shown against the given node bounds. */
	protected Rectangle getPaddedBounds(Rectangle2D bounds) {
		return getBounds();
	}

	/** Draws a mark of the line against the given node bounds; none here. */
	protected void drawHandle(Graphics2D g, Rectangle2D bounds) {
	}

	/**
	 * Returns the payload.
	 */
	public Object getPayload() {
		return payload;
	}
}
