package app.table;

import app.geom.Point;
import app.io.InvalidDataException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A port of an edge, placed at an offset from a node.
 *
 * @see Bounds
 */
public class EdgePort {
	/**
	 * Offsets from the node's centre. Screen coordinates add the node's centre.
	 */
	protected double x;
	protected double y;
	
	protected EdgeStyle owner;

	public EdgePort(){
		this(0.0, 0.0);
	}

	/**
	 * Creates an internal position.
	 *
	 * @param x the x offset
	 * @param y the y offset
	 */
	public EdgePort(double x, double y){
		this.x = x;
		this.y = y;
	}

	/**
	 * Creates a new position from another.
	 *
	 * @param other the position to copy
	 */
	public EdgePort(EdgePort other){
		this(other.x, other.y);
	}

	/**
	 * Creates a copy of this position.
	 *
	 * @return a new instance.
	 */
	public EdgePort copy(){
		return new EdgePort(x, y);
	}

	/**
	 * Creates the mirror of this internal position
	 */
	public EdgePort mirrored(){
		// Swaps the axes and negates the new y: (3, 4) becomes (4, -3), a quarter turn.
		return
			new EdgePort(
				getY(), -getX());
	}

	void setOwner(EdgeStyle edge){
		owner = edge;
	}

	/**
	 * Returns the edge that owns this port.
	 *
	 * @return an edge.
	 */
	public EdgeStyle getOwner(){
		return owner;
	}

	/**
	* Determines the intersection point between a line
	* and the bounds of the node.
	*
	* @param shape the node
	* @param ax the x-coord of the first line point
	* @param ay the y-coord of the first line point
	* @param bx the x-coord of the second line point
	* @param by the y-coord of the second line point
	* @param point the intersection point.
	*/
	public boolean intersects(
		Bounds shape,
		double ax, double ay,
		double bx, double by,
		Point2D point)
	{
		return
			shape.findIntersection(ax, ay, bx, by, point);
	}
	
	public void paintHandle(Graphics2D g, Bounds shape){
		if(EdgeStyle.paintsHandles(owner, g)){
			// The rectangle from Scratch.current() is overwritten here. The handle is a 6 by 6
			// square centred on the port.
			Rectangle2D.Double r =
				Scratch.current().rect;
			r.height = 6;
			r.width = 6;
			r.x = screenX(shape) - 3.0;
			r.y = screenY(shape) - 3.0;
			g.setColor(Color.black);
			g.fill(r);
		}
	}

	protected void notifyChanged(){
		if(owner != null)
			owner.invalidate();
	}

	public boolean contains(double xPos, double yPos){
		// Hits only while the edge is selected, within 3 on each axis of the port, matching the
		// painted handle. owner must be set.
		if(owner.isSelected()){
			Bounds bounds = 
				owner.getSourcePort() == this ?
				owner.getSource() : owner.getTarget();
			if(Bounds.debugMode)
				bounds = owner.getTarget();
			double screenX = screenX(bounds),
					screenY = screenY(bounds);
			return (screenX - 3.0 <= xPos)
				&& (screenX + 3.0 >= xPos)
				&& (screenY - 3.0 <= yPos)
				&& (screenY + 3.0 >= yPos);
		}
		return false;
	}

	Point screenPoint(){
		// The port belongs to the source node when it is the edge's source port, otherwise to the
		// target node.
		Bounds bounds = 
			owner.getSourcePort() == this ?
			owner.getSource() : owner.getTarget();
		if(Bounds.debugMode)
				bounds = owner.getTarget();
		return
    		new Point(
				screenX(bounds),
				screenY(bounds));
	}

	/**
	 * Adds the screen location of this port to
	 * the given rectangle.
	 *
	 * @param shape the node
	 * @param rect the rectangle to enlarge.
	 */
	public void extendBounds(Rectangle2D rect, Bounds shape){
		rect.add(
			screenX(shape),
			screenY(shape));
	}

	/**
	 * Returns the internal position along the x-axis.
	 */
	public double getX(){
		return x;
	}

	/**
	 * Returns the internal position along the y-axis.
	 */
	 public double getY(){
		return y;
	}

	public double screenX(Bounds shape){
		return shape.getCenterX() + x;
	}

	public double screenY(Bounds shape){
		return shape.getCenterY() + y;
	}

	public double getX(Bounds shape){
		return screenX(shape);
	}

	public double getY(Bounds shape){
		return screenY(shape);
	}

	public double valueAt(Bounds shape){
		return screenX(shape);
	}

	public double offsetAt(Bounds shape){
		return screenY(shape);
	}

	public void expandRect(Rectangle2D rect, Bounds shape){
		extendBounds(rect, shape);
	}

	/**
	 * Sets the internal position along the x-axis.
	 * @param x the new x offset
	 */
	public void setX(double x){
		notifyChanged();
		this.x = x;
	}

	/**
	 * Sets the internal position along the y-axis.
	 * @param y the new y offset
	 */
	public void setY(double y){
		notifyChanged();
		this.y = y;
	}

	public void setLocation(double x, double y){
		notifyChanged();
		this.x = x;
		this.y = y;
	}

	public void writeState(ObjectOutputStream out)
		throws IOException
	{
		// Format: version byte 1, then x and y as floats, so the doubles lose precision on a round
		// trip.
		out.writeByte(1);
		out.writeFloat((float)this.x);
		out.writeFloat((float)this.y);
	}

	public void readState(ObjectInputStream in)
		throws IOException, ClassNotFoundException
	{
		try {
			// Version 0 has one extra byte before the coordinates, which is skipped. Any other
			// version throws InvalidDataException.
			switch(in.readByte()){
			case 0:
				// ignore byte.
				in.readByte();
				this.x = in.readFloat();
				this.y = in.readFloat();
				break;
			case 1:
				this.x = in.readFloat();
				this.y = in.readFloat();
				break;
			default:
				throw new InvalidDataException();
			}
		}
		catch(IOException ioe){
			throw ioe;
		}
	}
	
	public String toString(){
		return new StringBuffer()
			.append("Port: (").append(getX())
			.append(',').append(getY())
			.append(')').toString();
	}
}
