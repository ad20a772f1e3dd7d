package app.table;

import app.geom.Point;
import app.geom.Size;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.util.SweepNode;
import app.util.SweepTree;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * A ToolBase derived class that snaps the resizing of
 * elements to the sizes and guides of the other elements.
 */
public class ElementSpacer extends ToolBase
{
    //==================================================//
    //                     Data                         //
    //==================================================//

    /** Elements to snap. */
    private Collection elements;

    /** Bounds of elements. */
    private MutableIntMap boundsMap;

    /** Widths of the other elements. */
    private SweepTree leftEdges;

    /** Guides of the other elements. */
    private List connectors;

    /** Heights of the other elements. */
    private SweepTree rightEdges;

    //==================================================//
    //                  Construction                    //
    //==================================================//

    /**
     * Passthrough constructor.
     */		
    public ElementSpacer () { this (null); }

    /**
     * Passthrough constructor.
     */		
    public ElementSpacer (GraphView ctx)
    {
	super (ctx);
    }

    /**
     * Implemented to clear the state.
     */		
    public void clearState ()
    {
	super.clearState ();

	elements = null;
	leftEdges = null;
	rightEdges = null;
	boundsMap = null;
	connectors = null;
    }

    /**
     * Prepares snapping for the given elements and their bounds.
     * Collects the sizes and guides of the other elements.
     */		
    public void arrange (Point wp, Collection elements, MutableIntMap boundsMap)
    {
	begin (wp);

	GraphView ctx = getContext ();
	final boolean t = Bounds.flag;
	init ();

	this.elements = elements;
	this.boundsMap = boundsMap;

	rightEdges = new SweepTree ();
	leftEdges = new SweepTree ();

	// Set copy gives constant-time membership checks for the snapped elements.
	HashSet elementSet = new HashSet (elements);

	// 
	// Collect the other elements.
	// 

	List nonConnectors = new ArrayList (ctx.getModel ().getElementCount () - elementSet.size ());
	// Collects the elements not being snapped; only their sizes and guides act as snap targets.
	collectElements (elements, nonConnectors);

	for (Iterator i1 = nonConnectors.iterator (); i1.hasNext (); )
	{
	    Node child = (Node)i1.next ();
	    Bounds shape = ctx.getModel ().shapeOf (child);
	    if (t)
		break;

	    if (!isSpaceable (shape))
		continue;

	    // Widths and heights go into separate trees so horizontal and vertical size snaps are
	    // searched independently.
	    registerEdge (child, shape.getWidth (), leftEdges);
	    registerEdge (child, shape.getHeight (), rightEdges);
	    if (t)
		break;
	}

	// 
	// Collect guides to snap to.
	// 

	connectors = collectGuides (nonConnectors);
    }

    /**
     * Collects guide elements from list of elements.
     * May be overridden to add other items.
     */		
    protected List collectGuides (Collection elements)
    {
	final boolean t = Bounds.flag;
	List connectors = new ArrayList ();
	for (Iterator i1 = elements.iterator (); i1.hasNext (); )
	{
	    Node next = (Node)i1.next ();
	    addElementGuides (next, connectors);
	    if ((t ? 1 : 0) != 0)
		break;
	}

	return connectors;
    }

    /**
     * Adds guides for an element to argument list.
     */		
    protected void addElementGuides (Node e, Collection guides)
    {
	Graph model = getContext ().getModel ();
	Bounds g = model.shapeOf (e);

	if (isSpaceable (g))
	{
	    addShapeGuides (g, guides);
	}
    }

    /**
     * Adds guides for a shape.
     */		
    protected void addShapeGuides (Bounds shape, Collection guides)
    {
	//
	// Define guides around element.
	//

	double minx = shape.getMinX ();
	double miny = shape.getY ();
	guides.add (new CrossLine ((byte)0, (byte)1, new Point (minx, miny),
				   null, 1.0));

	double maxy = miny + shape.getHeight ();
	guides.add (new CrossLine ((byte)0, (byte)2, new Point (minx, maxy),
				   null, 1.0));
	double w = shape.getWidth ();
	double minxOfShape = shape.getX ();
	double maxxOfShape = minxOfShape + w;

	guides.add (new CrossLine ((byte)0, (byte)2, new Point (minx, miny),
				   minxOfShape, maxxOfShape, null, 1.0));

	guides.add (new CrossLine ((byte)0, (byte)1, new Point (minx, maxy),
				   minxOfShape, maxxOfShape, null, 1.0));
	double baseline = shape.getBaseline ();

	guides.add (new CrossLine ((byte)1, (byte)4,
				   new Point (minxOfShape, baseline), null, 1.0));
	guides.add (new CrossLine ((byte)1, (byte)8, new Point (maxxOfShape, baseline),
				   null, 1.0));
	guides.add (new CrossLine ((byte)1, (byte)8,
				   new Point (minxOfShape, baseline), miny, maxy, null, 1.0));
	guides.add (new CrossLine ((byte)1, (byte)4,
				   new Point (maxxOfShape, baseline), miny, maxy, null, 1.0));
    }

    /**
     * Stores edge into a sweep tree by distance.
     */		
    private void registerEdge (Node e, double distance, SweepTree tree)
    {
	final boolean t = Bounds.flag;
	SweepPoint bip = new SweepPoint (distance);

	SweepNode np = tree.find (bip);
	if (np == null)
	{
	    // 
	    // Insert
	    // 

	    if (tree.size () == 0)
	    {
		tree.insert (bip);
		if ((t ? 1 : 0) == 0)
		{
		    bip.edges.add (e);
		    return;
		}
	    }
		
	    SweepPoint first = (SweepPoint)tree.first ().getValue ();
	    // Exact equality with the first point reuses that point, so no duplicate node is added for
	    // the same size.
	    if (first.position == distance)
	    {
		bip = first;
		if ((t ? 1 : 0) == 0)
		{
		    bip.edges.add (e);
		    return;
		}
	    }

	    tree.insertAfter (tree.first (), bip);
	    if ((t ? 1 : 0) == 0)
	    {
		bip.edges.add (e);
		return;
	    }
	}

	SweepNode next = np.getNext ();
	// If the neighbour after the found node already holds this distance, the edge joins that
	// point's list.
	if (next != null
	    && ((SweepPoint)next.getValue ()).position == distance)
	{
	    bip = (SweepPoint)next.getValue ();
	    if (t)
		tree.replace (np, bip);
	}
	else
	    tree.replace (np, bip);

	bip.edges.add (e);
    }

    /**
     * Attempts to snap a point moved by a control point to the
     * sizes and guides of the other elements. Returns the
     * selected snap for the point.
     */		
    public Point snapPoint (Point wp, byte ctl, boolean onlyTabs,
			   boolean shiftDown)
    {
	final boolean t = Bounds.flag;
	Point orig = getAnchor ();

	// The previous snap is cleared first, so an early return leaves no stale snap behind.
	clearSnap ();

	// With no other spaceable element there are no sizes to match, so the point is returned
	// unchanged and guides are not tried either.
	if (leftEdges.size () == 0)
	    return wp;

	if (onlyTabs)
	{
	    // 
	    // These control points are not snapped in this mode.
	    // 

	    switch (ctl)
	    {
		case 0:
		case 2:
		case 3:
		case 5:
		    return wp;
	    }
	}

	// 
	// Find best x and y match.
	// 

	double offsetX = wp.x - orig.x;
	double offsetY = wp.y - orig.y;

	// 
	// Get mask coefficients given control point.
	// 

	double wRatio, hRatio;

	// 
	// Distance around a guide within which snapping can occur.
	// 

	double pixelDistance;

	double minXRatio, minYRatio;

	double maxYRatio;

	double maxXRatio;

	switch (ctl)
	{
	    case 0:
		wRatio = -1.0;
		hRatio = -1.0;
		minYRatio = 1.0;
		minXRatio = 1.0;
		maxYRatio = shiftDown ? -1.0 : 0.0;
		maxXRatio = shiftDown ? -1.0 : 0.0;
		break;

	    case 1:
		wRatio = 0.0;
		hRatio = -1.0;
		minYRatio = 1.0;
		minXRatio = 0.0;
		maxYRatio = shiftDown ? -1.0 : 0.0;
		maxXRatio = 0.0;
		break;

	    case 2:
		wRatio = 1.0;
		hRatio = -1.0;
		minYRatio = 1.0;
		minXRatio = shiftDown ? -1.0 : 0.0;
		maxYRatio = shiftDown ? -1.0 : 0.0;
		maxXRatio = 1.0;
		break;

	    case 3:
		wRatio = -1.0;
		hRatio = 1.0;
		minYRatio = shiftDown ? -1.0 : 0.0;
		minXRatio = 1.0;
		maxYRatio = 1.0;
		maxXRatio = shiftDown ? -1.0 : 0.0;
		break;

	    case 4:
		wRatio = 0.0;
		hRatio = 1.0;
		minYRatio = shiftDown ? -1.0 : 0.0;
		minXRatio = 0.0;
		maxYRatio = 1.0;
		maxXRatio = 0.0;
		break;

	    case 5:
		wRatio = 1.0;
		hRatio = 1.0;
		minYRatio = shiftDown ? -1.0 : 0.0;
		minXRatio = shiftDown ? -1.0 : 0.0;
		maxYRatio = 1.0;
		maxXRatio = 1.0;
		break;

	    case 6:
		wRatio = -1.0;
		hRatio = 0.0;
		minYRatio = 0.0;
		minXRatio = 1.0;
		maxYRatio = 0.0;
		maxXRatio = shiftDown ? -1.0 : 0.0;
		break;

	    case 7:
		wRatio = 1.0;
		hRatio = 0.0;
		minYRatio = 0.0;
		minXRatio = shiftDown ? -1.0 : 0.0;
		maxYRatio = 0.0;
		maxXRatio = 1.0;
		break;

	    default:
		hRatio = 0.0;
		wRatio = 0.0;
		minYRatio = 0.0;
		minXRatio = 0.0;
		maxYRatio = 0.0;
		maxXRatio = 0.0;
		break;
	    }

	    // 
	    // Doubled when shift is down.
	    // 

	    if (shiftDown)
	    {
		hRatio *= 2;
		wRatio *= 2;
	    }

	    double offsetMask = offsetX * wRatio;
	    double heightMask = offsetY * hRatio;

	    double minXMask = minXRatio * offsetX;
	    double minYMask = minYRatio * offsetY;

	    // 
	    // Collect all matches within a few pixels of cursor.
	    // 

	    List allMatches = new ArrayList (5);

	    // Tolerance is in screen pixels; dividing by the scale turns it into model units, e.g. 4
	    // pixels at scale 2 is 2 units.
	    pixelDistance = getTolerance () / getContext ().getScale ();
	    for (Iterator i1 = elements.iterator (); i1.hasNext ();)
	    {
		Node e = (Node)i1.next ();

		if (t)
		    break;

		Rectangle2D.Double rb = (Rectangle2D.Double)boundsMap.get (e);
		// Elements without recorded bounds are skipped rather than snapped.
		if (rb == null)
		    continue;

		// 
		// Calculate rectangle of transposed element.
		// 

		double minX = rb.getX () + minXMask;
		double width = rb.width + offsetMask;
		double maxX = minX + width;

		double minY = rb.getY () + minYMask;
		double height = rb.height + heightMask;
		double maxY = minY + height;

		// 
		// Stop snapping a dimension that reaches the element's size limits.
		// 

		SizeProvider szp = getContext ().getModel ().shapeOf (e).sizeProvider ();
		if (szp != null)
		{
		    Size minSize = szp.minimumSize ();
		    if (minSize != null)
		    {
			if (width - pixelDistance < minSize.width)
			{
			    maxXRatio = 0.0;
			    minXRatio = 0.0;
			    wRatio = 0.0;
			}

			if (height - pixelDistance < minSize.height)
			{
			    maxYRatio = 0.0;
			    minYRatio = 0.0;
			    hRatio = 0.0;
			}
		    }

		    Size maxSize = szp.maximumSize ();
		    if (maxSize != null)
		    {
			if (width + pixelDistance > maxSize.width)
			{
			    maxXRatio = 0.0;
			    minXRatio = 0.0;
			    wRatio = 0.0;
			}

			if (height + pixelDistance > maxSize.height)
			{
			    maxYRatio = 0.0;
			    minYRatio = 0.0;
			    hRatio = 0.0;
			}
		    }
		}

		// 
		// Look for x snaps.
		// 

		if (wRatio != 0.0)
		{
		    // 1 / wRatio turns a size difference back into a cursor offset; with shift the ratio
		    // is 2, so a size gap of 6 moves the cursor only 3.
		    Snap np = findSnap (e, 1 / wRatio, width, leftEdges, wp.x, true);
		    // Only snaps with a positive score are kept; Snap.NONE is dropped here.
		    if (np.getScore () > 0)
			allMatches.add (np);
		}

		// 
		// Look for y snaps.
		// 

		if (hRatio != 0.0)
		{
		    Snap np = findSnap (e, 1 / hRatio, height, rightEdges,
				    wp.y, false);
		    if (np.getScore () > 0)
			allMatches.add (np);
		}

		// 
		// Look for connector snaps.
		// 

		for (Iterator i2 = connectors.iterator (); i2.hasNext (); )
		{
		    CrossLine con = (CrossLine)i2.next ();

		    int orientation = con.getOrientation ();
		    if (orientation == 1)
		    {
			if (con.getSide () == 4)
			{
			    // 
			    // Look for matches near the left edge.
			    // 

			    if ((minXRatio != 0.0) && (con.getStart () < maxY) && (con.getEnd () > minY))
			    {
				double dist = con.getPoint ().x - minX;
				if (Math.abs (dist) < pixelDistance)
				{
				    // Score is the tolerance left over, so a closer guide scores higher; the
				    // cursor moves by the gap scaled by the edge's ratio.
				    allMatches.add (Snap.create (pixelDistance - Math.abs (dist), con, true,
							     wp.x + dist * minXRatio));
				}
			    }
			}
			else
			if ((con.getSide () == 8) && (maxXRatio != 0.0))
			{
			    // 
			    // Look for matches near the right edge.
			    // 

			    if ((con.getStart () < maxY) && (con.getEnd () > minY))
			    {
				double dist = con.getPoint ().x - maxX;
				if (Math.abs (dist) < pixelDistance)
				{
				    allMatches.add (Snap.create (pixelDistance - Math.abs (dist), con, true,
							     wp.x + dist * maxXRatio));
				}
			    }
			}
		    }
		    else
		    {
			if (con.getSide () == 1)
			{
			    // 
			    // Look for matches near the top edge.
			    // 

			    if ((minYRatio != 0.0) && (con.getStart () < maxX) && (con.getEnd () > minX))
			    {
				double dist = con.getPoint ().y - minY;
				if (Math.abs (dist) < pixelDistance)
				{
				    allMatches.add (Snap.create (pixelDistance - Math.abs (dist), con, false,
							     wp.y + dist * minYRatio));
				}
			    }
			}
			else
			if ((con.getSide () == 2) && (maxYRatio != 0.0))
			{
			    // 
			    // Look for matches near the bottom edge.
			    // 

			    if ((con.getStart () < maxX) && (con.getEnd () > minX))
			    {
				double dist = con.getPoint ().y - maxY;
				if (Math.abs (dist) < pixelDistance)
				    allMatches.add (Snap.create (pixelDistance - Math.abs (dist), con, false,
							     wp.y + dist * maxYRatio));
			    }
			}
		    }
		}
	    }

	    // selectSnap chooses among all size and guide candidates and gives the point to return.
	    return selectSnap (allMatches, wp);
    }

    /**
	 * Helper for calculating snap.
	 */		
	private Snap findSnap (Node e, double ratio, double dimension,
			       SweepTree tree, double basePosition, boolean sideways)
    {
	double maxDelta = getTolerance () / getContext ().getScale ();

	// Looks at the found node and the one after it, the two sizes next to the moved dimension, and
	// picks whichever lies within tolerance and is closer.
	SweepNode np = tree.find (new SweepPoint (dimension));
	SweepNode previous = (np != null) ? np.getNext () : tree.first ();

	// A missing neighbour counts as infinitely far away, so it never wins.
	double bigDelta = (np != null) ? ((SweepPoint)np.getValue ()).position - dimension
	    : Double.POSITIVE_INFINITY;

	double littleDelta = (previous != null) ? ((SweepPoint)previous.getValue ()).position - dimension
	    : Double.POSITIVE_INFINITY;

	double dist;
	SweepPoint bip;
	if (Math.abs (bigDelta) < maxDelta)
	{
	    if (Math.abs (littleDelta) < Math.abs (bigDelta))
	    {
		dist = littleDelta * ratio;
		bip = (SweepPoint)previous.getValue ();
	    }
	    else
	    {
		dist = bigDelta * ratio;
		bip = (SweepPoint)np.getValue ();
	    }
	}
	else if (Math.abs (littleDelta) < maxDelta)
	{
	    dist = littleDelta * ratio;
	    bip = (SweepPoint)previous.getValue ();
	}
	else return Snap.NONE;

	// An exact size match scores 1; the score falls as the cursor moves further, e.g. a distance
	// of 3 scores 0.25.
	Snap snap = Snap.create ((dist != 0.0) ? 1 / (1 + Math.abs (dist)) : 1,
				 new SnapTarget (this, bip, sideways, e), sideways,
				 basePosition + dist);

	return snap;
    }

	/**
	 * Bounds of the guide drawn for an element.
	 */
	final Rectangle2D getGuideBounds (Graph model, Node e,
					  boolean horizontal)
	{
		Bounds g = model.shapeOf (e);
		
		Line2D.Double line;
		if (horizontal)
		{
			// The bounds reach 15 units above or left of the shape and 10 below or right, which
			// covers the guide line drawn at offset 5.
			line = new Line2D.Double (g.getX (),
										 g.getY () - 15.0,
										 g.getX () + g.getWidth (),
										 g.getY () + 10.0);
		}
		else
		{
			line = new Line2D.Double (g.getX () - 15.0,
										 g.getY (),
										 g.getX () + 10.0,
										 g.getY () + g.getHeight ());
		}
		
		return (line.getBounds2D ());
	}
	
	/**
	 * Draws a guide for an element.
	 */
	final void drawGuide (Graphics2D g2,
							Graph model, Node e,
							boolean horizontal)
	{
		Bounds g = model.shapeOf (e);
		
		if (horizontal)
		{
			// The guide is drawn 5 units outside the top or left edge, inside the area
			// getGuideBounds reports.
			drawLine (g2, g.getX (),
						g.getY () - 5.0,
						g.getX () + g.getWidth (),
						g.getY () - 5.0);
		}
		else
		{
			drawLine (g2, g.getX () - 5.0,
						g.getY (),
						g.getX () - 5.0,
						g.getY () + g.getHeight ());
		}
	}

}
