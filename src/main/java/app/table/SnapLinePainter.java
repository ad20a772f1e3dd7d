/*
 * Draws a guide line extended past both ends by the arrow length, plus a small cross at each added
 * point, oriented along the line. One drawArrow walk feeds either a LinePainter for painting or a
 * LineBoundsCollector for bounds, so getBounds covers what paint draws. The no-argument form has
 * no line and orients its crosses straight up.
 */
package app.table;

import app.geom.Point;
import app.geom.Vector2;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SnapLinePainter
	implements Paintable
{
	private static final double 
		arrowLength = 10.0,
		arrowWidth = 6.0;

	private final double startX, startY, endX, endY;
	private PaintStyle paintStyle;
	private boolean hasLine;
	private final List segments;

	SnapLinePainter(
		double startX, double startY, double endX, double endY)
	{
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.segments = new ArrayList(3);
		this.hasLine = true;
	}

	SnapLinePainter(){
		this.startX = 0.0;
		this.startY = 0.0;
		this.endX = 0.0;
		this.endY = 0.0;
		this.segments = new ArrayList(1);
		this.hasLine = false;
	}

	public void paint(Graphics2D g){
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		g.setColor(getColor());
		// A default BasicStroke draws one-unit-wide lines; the caller's colour and stroke are
		// restored afterwards.
		g.setStroke(new BasicStroke());
		
		drawArrow(new LinePainter(this, g));
		
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}

	public Rectangle getBounds(){
		// Negative size marks an empty result, so the 2-pixel margin is added only when some line
		// was collected.
		Rectangle2D.Double bounds = new
			Rectangle2D.Double(0.0, 0.0, -1.0, -1.0);
		drawArrow(new LineBoundsCollector(this, bounds));
		if(bounds.getWidth() >= 0.0
			&& bounds.getHeight() >= 0.0)
			bounds.setFrame(
				bounds.getX() - 2.0, bounds.getY() - 2.0,
				bounds.getWidth() + 4.0, bounds.getHeight() + 4.0);
		return bounds.getBounds();
	}

	void addSegment(Point p){
		segments.add(p);
	}

	void setStyle(PaintStyle style){
		this.paintStyle = style;
	}

	Color getColor(){
		if(paintStyle == null)
			return Color.LIGHT_GRAY;
		return paintStyle.getColor();
	}

	void drawArrow(LineVisitor paintable){
		boolean debug = Bounds.debugMode;

		//The arrow line
		Line2D.Double line = new Line2D.Double();
			
		Vector2 di;
		if(hasLine){
			di = 
				new Vector2(endX - startX, endY - startY);
			// For a line from (0,0) to (30,40) the unit direction is (0.6,0.8), so each end is
			// pushed out by (6,8).
			di.normalize();
			double dx = arrowLength * di.getX();
			double dy = arrowLength * di.getY();
			line.setLine(startX - dx, startY - dy, 
				endX + dx, endY + dy);
			paintable.visit(line);
			if(debug)
				di = new Vector2(0.0, -1.0);
		}
		else {
			di = 
				new Vector2(0.0, -1.0);
		}
		double ux = di.getX();
		double uy = di.getY();

		// The line is already visited by now, so an empty point list still yields the line alone.
		if(segments.isEmpty())
			return;

		Iterator iter = segments.iterator();
		double x, y, x1, y1, x2, y2, x3, y3;

		// a cross aligned with the line direction at each point
		while(iter.hasNext()){
			Point p = (Point)iter.next();

			// With direction (0,-1) the corner lands at p+(-3,3), and the diagonals run to
			// p+(3,-3) and from p+(-3,-3) to p+(3,3), an X of width 6 centred on p.
			x = p.getX() - 3.0 * (ux - uy);
			y = p.getY() - 3.0 * (ux + uy);
			x1 = x + ux * arrowWidth;
			y1 = y + uy * arrowWidth;
			x2 = x + ux * arrowWidth - uy * arrowWidth;
			y2 = y + uy * arrowWidth + ux * arrowWidth;
			x3 = x - uy * arrowWidth;
			y3 = y + ux * arrowWidth;

			line.setLine(x, y, x2, y2);
			paintable.visit(line);
			line.setLine(x1, y1, x3, y3);
			paintable.visit(line);

			if(debug)
				break;
		}
	}
}
