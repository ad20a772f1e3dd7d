/*
 * Builds a node's border anchors from its label segments and from the labels placed around its
 * endpoints. applyToNodes selects nodes and calls placeNode for each. placeNode moves the node
 * bounds to the origin so all offsets are node-local, then adds each segment's rectangle to the
 * four borders. It then walks the sorted label placements, shifts each label outward with
 * computeShift and merges its outline into the borders. Finally it restores the original location.
 */
package app.graph.order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.graph.DataMap;
import app.graph.Node;
import app.graph.NodeIterator;
import app.geom.Anchor;
import app.geom.Point;
import app.geom.OrientedBox;
import app.layout.NodeLayout;
import app.layout.LayoutGraph;
import app.geom.Insets2;
import app.graph.LabelElement;
import app.graph.LabelKeys;

/**
 * Helper type for adjusting the port borders of nodes from their segments and label placements.
 */
class PortPlacer
{
  private static final double DEFAULT_SCALE = 1;
  /**
   * Lower bound on the gap between a label and the border it is pushed against; see norm in
   * placeNode.
   */
  private double scale = DEFAULT_SCALE;

  public PortPlacer()
  {
    super();
  }

  public double getScale()
  {
    return scale;
  }

  public void setScale(double factor)
  {
    this.scale = factor;
  }

  public void applyToNodes(LayoutGraph graph, LayoutContext context, byte nodeFlow, boolean defaultFlip)
  {
    for(NodeIterator i = graph.nodes(); i.ok(); i.next())
    {
      NodeBox nb = context.getNodeBox(i.current());
      EdgeKind spc = nb.getKind();
      // && binds tighter than ||, so this reads (kind present and flow matches) or (no kind and
      // defaultFlip).
      if(spc != null && spc.getFlow() == nodeFlow || spc == null && defaultFlip)
      {
        this.placeNode(graph, i.current(), context);
      }
    }
  }


  public void placeNode(LayoutGraph graph, Node i, LayoutContext context)
  {
    NodeBox nb = context.getNodeBox(i);
    // Only mode 0 nodes are handled; others keep their borders untouched.
    if(nb.getMode() != 0)
    {
      return;
    }
    NodeLayout b = graph.getBounds((Object) i);
    double ox = b.getX();
    double oy = b.getY();
    double w = b.getWidth();
    double w2 = w * 0.5d;
    double h = b.getHeight();
    double h2 = h * 0.5d;
    b.setLocation(0d, 0d);

    LabelElement[] segments = this.getNodeSegments(graph, i);
    if(segments != null && segments.length > 0)
    {
      for(int s = 0; s < segments.length; s++)
      {
        LabelElement segment = segments[s];
        // Segment offsets are measured from the node center, hence h2 and w2 are added.
        this.setPortBounds(nb, b, h2 + segment.getMainOffset(), w2 + segment.getCrossOffset(), segment.getLength(), segment.getThickness(), true);
      }
    }
    ArrayList placements = LabelCollector.collect(i, graph);
    if(placements != null && !placements.isEmpty())
    {
      // Sorting groups placements by endpoint so a change of endpoint position marks the end of
      // one run.
      Collections.sort(placements, new LabelOrderComparator());
      LabelPlacement lastPlacement = null;
      for(Iterator j = placements.iterator(); j.hasNext();)
      {
        LabelPlacement currPlacement = (LabelPlacement) j.next();
        Endpoint currEndpoint = currPlacement.getEndpoint();
        // Closes the previous endpoint's run with a zero-length segment at its position on border
        // 0 (west) or border 2.
        if(lastPlacement != null && lastPlacement.getEndpoint().getPosition() != currEndpoint.getPosition())
        {
          Anchor anchor;
          if(lastPlacement.getEndpoint().isWest())
          {
            anchor = nb.obtainBorder(0, b);
          }
          else
          {
            anchor = nb.obtainBorder(2, b);
          }
          double x = lastPlacement.getOffset() + w2;
          double y1 = lastPlacement.getEndpoint().getPosition() + h2;
          if(lastPlacement.getEndpoint().isWest())
          {
            anchor.addMinSegment(y1, y1, x);
          }
          else
          {
            anchor.addMaxSegment(y1, y1, x);
          }
        }
        double clusterWidth = currPlacement.getLabel().getWidth();
        double tangent = currPlacement.getTangent();
        double y2;
        // A positive tangent starts the label tangent before the endpoint. Otherwise the label
        // ends extent past it. For example position 10, h2 20 and tangent 5 give y2 25, and width
        // 8 gives y3 33.
        if(tangent > 0d)
        {
          y2 = currEndpoint.getPosition() + h2 - tangent;
        }
        else
        {
          y2 = currEndpoint.getPosition() + h2 + currPlacement.getExtent() - clusterWidth;
        }
        double y3 = y2 + clusterWidth;
        // skip labels without extent
        if(y2 >= y3)
        {
          continue;
        }

        OrientedBox shape = currPlacement.getLabel().getShape();
        double a = 0.5d * clusterWidth;
        // Centers the shape on the label's span with cross position 0, until computeShift finds
        // the real one.
        shape.setPosition(y2 + a, 0d);
        boolean west = currEndpoint.isWest();
        Insets2 textRect = ((LabeledNodeBox) nb).getInsets();
        double x0 = currPlacement.getHeight();
        double xs;
        if(west)
        {
          // West labels start beyond the left inset by half their height; east labels start past w
          // plus the right inset.
          xs = -textRect.left - 0.5d * x0;
        }
        else
        {
          xs = w + textRect.right + 0.5d * x0;
        }
        Anchor startAnchor = nb.obtainBorder(0, b);
        Anchor endAnchor = nb.obtainBorder(2, b);
        // The gap is the label's own minimum, raised to scale when scale is larger.
        double norm = Math.max(this.scale, currPlacement.getMinGap());
        double y0 = computeShift(shape, (west)
            ? startAnchor
            : endAnchor, norm, xs, west);
        shape.setPosition(y2 + a, y0);
        currPlacement.setOffset(y0 - w2);
        // Merges the placed label's outline into all four borders so later labels are pushed past
        // it.
        startAnchor.mergeMin(ShapeUtil.upperBorder(shape));
        endAnchor.mergeMax(ShapeUtil.lowerBorder(shape));
        nb.obtainBorder(3, b).mergeMin(ShapeUtil.rightBorder(shape));
        nb.obtainBorder(1, b).mergeMax(ShapeUtil.leftBorder(shape));

        lastPlacement = currPlacement;
      }
      // The last endpoint's run is closed with a segment two units long, from y1 - 1 to y1 + 1.
      if(lastPlacement != null)
      {
        Endpoint currEndpoint = lastPlacement.getEndpoint();
        double y1 = currEndpoint.getPosition() + h2;
        Anchor anchor;
        if(currEndpoint.isWest())
        {
          anchor = nb.obtainBorder(0, b);
        }
        else
        {
          anchor = nb.obtainBorder(2, b);
        }
        double x = lastPlacement.getOffset() + w2;
        if(currEndpoint.isWest())
        {
          anchor.addMinSegment(y1 - 1d, y1 + 1d, x);
        }
        else
        {
          anchor.addMaxSegment(y1 - 1d, y1 + 1d, x);
        }
      }
    }
    b.setLocation(ox, oy);
  }

  /**
   * West: the cross position is x0 capped by the lower-border distance minus the gap, plus
   * spacing. East: the result is at least the upper-border distance minus the gap, below spacing.
   * For example, west with x0 -15, distance 10, gap 2 and spacing 3 gives min(-15, 11) = -15.
   */
  private static double computeShift(OrientedBox shape, Anchor startAnchor, double lastGap, double x0, boolean west)
  {
    Point pal = shape.getPalette();
    double refLeft;
    double refRight;
    double x1;

    if(west)
    {
      x1 = ShapeUtil.lowerBorder(shape).distanceTo(startAnchor);
      refLeft = x1 - lastGap;
      return Math.min(x0, pal.spacing + refLeft);
    }
    else
    {
      x1 = startAnchor.distanceTo(ShapeUtil.upperBorder(shape));
      refRight = x1 - lastGap;
      return Math.max(x0, pal.spacing - refRight);
    }
  }

  /**
   * Null when the graph has no SEGMENTS map; placeNode then skips segments.
   */
  protected LabelElement[] getNodeSegments(LayoutGraph graph, Node i)
  {
    DataMap map = graph.getDataMap(LabelKeys.SEGMENTS);
    return (map != null)
        ? (LabelElement[]) map.get(i)
        : null;
  }

  /**
   * Adds the rectangle [ms, ms+ln] by [ts, ts+wt] to each border: borders 0 and 3 as minimum
   * segments, borders 1 and 2 as maximum segments. Without overwriteInterior only borders that
   * already exist are changed.
   */
  public void setPortBounds(NodeBox state, NodeLayout bounds, double ms, double ts, double ln, double wt, boolean overwriteInterior)
  {
    Anchor north = overwriteInterior
        ? state.obtainBorder(0, bounds)
        : state.getBorder(0);
    if(north != null)
    {
      north.addMinSegment(ms, ms + ln, ts);
    }
    Anchor east = overwriteInterior
        ? state.obtainBorder(1, bounds)
        : state.getBorder(1);
    if(east != null)
    {
      east.addMaxSegment(ts, ts + wt, ms + ln);
    }
    Anchor south = overwriteInterior
        ? state.obtainBorder(2, bounds)
        : state.getBorder(2);
    if(south != null)
    {
      south.addMaxSegment(ms, ms + ln, ts + wt);
    }
    Anchor west = overwriteInterior
        ? state.obtainBorder(3, bounds)
        : state.getBorder(3);
    if(west != null)
    {
      west.addMinSegment(ts, ts + wt, ms);
    }
  }
}
