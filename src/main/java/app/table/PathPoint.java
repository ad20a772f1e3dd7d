package app.table;

import app.geom.Point;
import app.graph.Edge;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/** 
 * Representation of a single point in the edge realizer path.
 * It's always owned by a specific {@link app.graph.Edge}.
 * @see EdgeStyle
 */
public class PathPoint {
  /**
   * Package-private coordinates: writing them directly skips pointMoved and refresh.
   */
  double x;
  double y;
  private EdgeStyle graph;
  private boolean selected;
  
	/** 
   * Returns the edge that owns this point.
   */
  public Edge getOwner() {
    return this.graph.getEdge();
  }  
  
	/** 
   * Returns the edge style that owns this point.
   */
  public EdgeStyle getGraph() {
    return this.graph;
  }  
  
	/** 
   * Moves this point to the position specified by the given coordinates.
   * This just calls {@link EdgeStyle#pointMoved(PathPoint, double, double)}
   * and {@link EdgeStyle#refresh()}.
   * @see #translate
   */
  public void moveTo(final double x, final double y)
  {
    final double oldX = this.x;
    final double oldY = this.y;
    // Updated before pointMoved so the style sees the new position and gets the old one as
    // arguments.
    this.x = x;
    this.y = y;
    this.graph.pointMoved(this, oldX, oldY);
    this.graph.refresh();
  }
  
  public void setLocation(final double x, final double y)
  {
    moveTo(x, y);
  }

	/** 
   * Moves this point by the vector <code>(x,y)</code>.
   * This just calls {@link EdgeStyle#pointMoved(PathPoint, double, double)}
   * and {@link EdgeStyle#refresh()}.
   * @see #moveTo
   */
  public void translate(final double x, final double y)
  {
    this.x += x;
    this.y += y;
    // Old position recomputed by subtracting the offset again.
    this.graph.pointMoved(this, this.x - x, this.y - y);
    this.graph.refresh();
  }
  
  /** 
   * Returns the x-coordinated of this point.
   */
  public double getX() {
    return this.x;
  }    
  
  /** 
   * Returns the y-coordinate of this point.
   */
  public double getY() {
    return this.y;
  }    
  
	/** 
   * Returns whether this point is selected or unselected.
   */
	public boolean isSelected() {
    return selected;
	}

  /** 
   * Creates a new point from this point
   */
  Point toPoint() {
    return new Point(getX(), getY());
  }

	/** 
   * Sets whether this point is selected or unselected.
   */
	public void setSelected(final boolean b) {
    // Fires only on a real change, and only when the style belongs to a graph.
    if(b != this.selected) {
      this.selected = b;
      final Graph g = this.graph.getGraph();
      if(g != null) 
        g.fireSelectionEvent(this);
    }
  }

	/** 
	 * Checks whether this <code>PathPoint</code> is near the given coordinates.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @return whether this path point lies within a region of 5 pixels around the
   * given coordinates.
	 */
	public boolean isNear(final double x, final double y)
	{
		// Strict squared distance below 25: a point exactly 3 and 4 away (distance 5) is not near.
		return ((this.x - x) * (this.x - x) + (y - this.y) * (y - this.y) < 5d * 5d);
  }

	/** Checks whether this point lies inside the given rectangle.
   * @param x The x coordinate of the rectangle.
   * @param y The y coordinate of the rectangle.
   * @param width The width of the rectangle.
   * @param height The height of the rectangle.
   * @return This method returns true if the PathPoint lies inside the
   * specified rectangle, false otherwise.
   */
	public boolean intersects(final double x, final double y, final double width, final double height)
	{
		// Edges are inclusive, so a point on the rectangle border counts as inside.
		return this.x <= x + width && this.x >= x && this.y <= y + height && this.y >= y;
  }

	/** Paints a handle for this point.
   * @see #paintHandle
   */
	public void paint(final Graphics2D g) {
    paintHandleWithColor(g, this.x, this.y, Color.black);
	}

  /** 
   * Paints a handle for a PolyLine at the given point on the screen.
   */
  public static void paintHandle(final Graphics2D g, final double x, final double y) {
    paintHandleWithColor(g, x, y, Color.black);
  }

	/** 
   * Paints a handle for a PolyLine at the given point on the screen.
   * The handle consists of four small squares around the given point.
   * The parameter <code>paintColor</code> determines the color of the squares.
   */
  public static void paintHandleWithColor(final Graphics2D g, final double x, final double y, final Color paintColor) {
    final Color oc = g.getColor();

		// One shared rectangle is reused for all four squares, so drawing creates no objects.
		final Rectangle2D.Double rect = Scratch.current().tmpRect2;
		rect.height = 4;
		rect.width = 4;

		final Stroke os = g.getStroke();
		g.setStroke(LineStyle.PLAIN);

    g.setColor(paintColor);
		// Squares span x-5..x-1 and x+1..x+5, leaving a 2-pixel gap around the point.
		rect.x = x - 5;
		rect.y = y - 5;
    g.fill(rect);
		rect.x = x + 1;
		rect.y = y + 1;
    g.fill(rect);
		rect.x = x - 5;
		rect.y = y + 1;
    g.fill(rect);
		rect.x = x + 1;
		rect.y = y - 5;
    g.fill(rect);
    // Colour and stroke are restored so the handle leaves g unchanged.
    g.setColor(oc);
		g.setStroke(os);
	}      
  
  public String toString() {
    return new StringBuffer().append("(").append(x).append(' ').append(y).append(')').toString();
  }

  /**
   * Initializes this point.
   * @param graph the edge style that owns this point
   */
  protected PathPoint(final EdgeStyle graph, final double x, final double y)
  {
    this.graph = graph;
    this.x = x;
    this.y = y;
	}
  
}
