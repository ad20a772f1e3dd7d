package app.table;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.MutableIntMap;
import app.layout.PortInfo;
import java.awt.Color;
import java.awt.geom.GeneralPath;

/** 
 * Move mode that enables interactive assignment of port constraints
 * for the source and target points of edges.
 * <p>
 * If only the first or the last point of a single edge is moved (and no node
 * is selected), the side of the adjacent node on which the point lies is
 * computed from the position of the point relative to the node center.
 * To make this side choice visible during the move, arrows are drawn
 * next to the node: green for allowed sides, red for a side that is
 * not one of the {@link #allowedSides allowed sides}.
 * When the move finishes, the computed side is stored as port constraint
 * in the source or target constraint map.
 * </p>
 */
public class ConnectionRouter extends DragMode {
  
  /**
   * Measured from the node border, not its center; a drop farther out than this yields a
   * constraint without side.
   */
  private float maxDistance = 500.0f;
  protected MutableIntMap sourceConstraints = null;
  protected MutableIntMap targetConstraints = null;
  /**
   * True until the first onDrag of a move has decided whether an edge end is being moved; reset
   * after every finished move.
   */
  private boolean routingPending = true;
  /**
   * Set only while exactly one edge point is dragged with no node selected; null means a plain
   * move.
   */
  private PathPoint activeEdge;
  /** Paintable path representing possible port constraint choices for an active edge. */
  protected Paintable activeRoute;
  
  /**
   * Creates a new instance using the given source and target constraint maps.
   */
  public ConnectionRouter(final MutableIntMap source, final MutableIntMap target) {
    this.setSourceConstraints(source);
    this.setTargetConstraints(target);
  }
  
  /**
   * Creates a new instance using the given source and target constraint maps.
   */
  public ConnectionRouter(final ToolContext ctx, final MutableIntMap source, final MutableIntMap target) {
    super(ctx);
    this.setSourceConstraints(source);
    this.setTargetConstraints(target);
  }
  
  protected void onDragFinished(final double dx, final double dy, final double x, final double y) {
    super.onDragFinished(dx, dy, x, y);
    Edge changed = null;
    try {
      if (this.activeEdge != null) {
        // A point that is both the first and the last point of its edge passes both blocks, so
        // both maps can change in one move.
        if (this.sourceConstraints != null && this.hasSourceConstraint(this.activeEdge) && this.hasConstraints(this.activeEdge.getOwner(), true)) {
          final PortInfo info = this.computeSide(this.activeEdge, true);
          // Writes only when the side differs from the stored one, so dropping on the same side
          // does not trigger onRouteFixed.
          if(info != null &&
             !info.equals(this.sourceConstraints.get(this.activeEdge.getOwner()))) {
            this.sourceConstraints.set(this.activeEdge.getOwner(), info);
            changed = this.activeEdge.getOwner();
          }
        }

        if (this.targetConstraints != null && this.hasTargetConstraint(this.activeEdge) && this.hasConstraints(this.activeEdge.getOwner(), false)) {
          final PortInfo info = this.computeSide(this.activeEdge, false);
          if(info != null &&
             !info.equals(this.targetConstraints.get(this.activeEdge.getOwner()))) {
            this.targetConstraints.set(this.activeEdge.getOwner(), info);
            changed = this.activeEdge.getOwner();
          }
        }

        
        this.activeEdge = null;
        
        if (this.activeRoute != null) {
          this.view.removeDrawable(this.activeRoute);
          this.onRouteChanged(this.activeRoute);
          this.activeRoute = null;
        }
      }
    } finally {
      // Runs even if a map throws, so the next move decides its edge again instead of reusing
      // stale state.
      this.routingPending = true;
    }
    // Called after all state is reset, so a callback may start a new interaction.
    if(changed != null) {
      this.onRouteFixed(changed);
    }
  }
  
  /**
   * Callback method; called after each successful change of port constraints.
   */
  protected void onRouteFixed(final Edge changed) { /* do nothing*/ }

  protected void onDrag(final double dx, final double dy, final double x, final double y) {
    if (this.routingPending) {
      this.routingPending = false;
      final Graph graph = this.getGraph();
      final NodeIterator i = graph.getSelectedNodes();
      final PointIterator points = graph.getSelectedEdgeCursor();
      // Needs no selected node and exactly one selected edge point; a second point cancels the
      // constraint mode for this move.
      if (!i.ok() && points.ok()) {
        this.activeEdge = points.point();
        points.next();

        if (points.ok())  {
          this.activeEdge = null;
          if (Bounds.flowFlag) this.activeEdge = null;
        }
      }
      else
        this.activeEdge = null;
        
      if (this.activeEdge == null) {
        super.onDrag(dx, dy, x, y);
        return;
      }
      else {
        // When no feedback can be built the point is not an edge end with a map, so the move falls
        // back to a plain move.
        this.activeRoute = this.createRoute(this.activeEdge);
        if(this.activeRoute != null) {
          this.view.addDrawable(this.activeRoute);
          if (!Bounds.flowFlag) {
            super.onDrag(dx, dy, x, y);
            return;
          }
        }
        
        this.activeEdge = null;
        if (!Bounds.flowFlag) {
          super.onDrag(dx, dy, x, y);
          return;
        }
      }
    }
    
    if (this.activeEdge != null) {
      // Rebuilt on every drag; drawables are swapped only when a different instance comes back.
      final Paintable activeRoute = this.buildRoute(this.activeRoute, this.activeEdge);
      if(activeRoute != this.activeRoute) {
        if(this.activeRoute != null)
          this.view.removeDrawable(this.activeRoute);
        this.activeRoute = activeRoute;
        if(this.activeRoute != null)
          this.view.addDrawable(this.activeRoute);
      }
    }
    
    super.onDrag(dx, dy, x, y);
  }

  /**
   * Callback method that determines whether the given point
   * is the first point of its edge.
   * @see #hasTargetConstraint(PathPoint)
   */
  protected boolean hasSourceConstraint(final PathPoint point) {
    final EdgeStyle graph = this.getGraph().getEdgeRealizer(point.getOwner());
    // Identity comparison: a distinct point at the same coordinates does not count as the first
    // point.
    return graph.getPoint(0) == point;
  }

  /**
   * Callback method that determines whether the given point
   * is the last point of its edge.
   * @see #hasSourceConstraint(PathPoint)
   */
  protected boolean hasTargetConstraint(final PathPoint point) {
    final EdgeStyle graph = this.getGraph().getEdgeRealizer(point.getOwner());
    return graph.getPoint(graph.pointCount() - 1) == point;
  }

  /** 
   * Callback method that creates a visual route feedback for moves that
   * occur at the end of an edge.
   * By default, this calls {@link #buildRoute} without a previous route.
   */
  protected Paintable createRoute(final PathPoint pp) {
    return this.buildRoute(null, pp);
  }

  /** 
   * Callback method that is called when the move finishes, after the
   * given route has been removed from the view.
   * This implementation does nothing.
   */
  protected void onRouteChanged(final Paintable route) { /* do nothing */ }
  
  /** 
   * Computes a side choice for the given <code>edge</code> point.
   * @return the side of the adjacent node on which the point lies, or a
   * constraint without side if the point is close to the node center,
   * inside the node or farther away than the maximal distance.
   * @see #allowedSides
   */
  protected PortInfo computeSide(final PathPoint edge, final boolean source) {
    final Bounds info = this.getGraph().getNodeRealizer(source ? edge.getOwner().source() : edge.getOwner().target());
    // Sizes below 20 are raised to 20 so a thin node does not give an extreme ratio.
    final double w = Math.max(20d, info.getWidth());
    final double h = Math.max(20d, info.getHeight());
    final double ratio = w / h;
    
    // Within 20 of the center or inside the node no side is chosen.
    if(Point.distance(info.getCenterX(), info.getCenterY(), edge.getX(), edge.getY()) < 20d ||
       info.contains(edge.getX(), edge.getY())) {
      return PortInfo.create((byte) 0);
    }      
    else {
      // Dividing by w/h makes the node's diagonals the borders between sides. Example: a 100x20
      // node gives ratio 5; a point 60 right and 15 below gives xdiff 12, ydiff 15, so the lower
      // side (2) wins.
      final double xdiff = (edge.getX() - info.getCenterX()) / ratio;
      final double ydiff = edge.getY() - info.getCenterY();
      if (Math.abs(xdiff) > Math.abs(ydiff)) {
        // Distance is taken from the border: width 100, point 560 right of center gives 560 - 50 =
        // 510, which is not below the default 500, so no side.
        if (xdiff > 0.0d)
          return PortInfo.create(edge.getX() - info.getCenterX() - info.getWidth() * 0.5d < this.maxDistance ? (byte) 4 : (byte) 0);
        else 
          return PortInfo.create(info.getCenterX() - info.getWidth() * 0.5d - edge.getX() < this.maxDistance ? (byte) 8 : (byte) 0);
      }
      else {
        if(ydiff > 0.0d)
          return PortInfo.create(edge.getY() - info.getCenterY() - info.getHeight() * 0.5d < this.maxDistance ? (byte) 2 : (byte) 0);
        else
          return PortInfo.create(info.getCenterY() - info.getHeight() * 0.5d - edge.getY() < this.maxDistance ? (byte) 1 : (byte) 0);
      }
    }
  }

  /** 
   * Build a visual route (paintable) representing the possible available port constraints 
   * at the given edge point if the point is chosen for a constraint.
   */
  protected Paintable buildRoute(final Paintable oldRoute, final PathPoint p) {
    final boolean hasStart = this.hasSourceConstraint(p) && this.hasConstraints(p.getOwner(), true);

    PortInfo[] allowedSourceSides = null;
    PortInfo[] activeSource = null;
    PortInfo[] allowedTargetSides = null;
    PortInfo[] activeTarget = null;

    // With no concrete side every allowed side is offered; an allowed side narrows the list to
    // that side; a disallowed one is shown alone as rejected.
    if (hasStart) {
      allowedSourceSides = this.allowedSides(p.getOwner(), true);
      final PortInfo info = this.computeSide(p, true);
      if(info != null && !info.isAny()) {
        boolean allowed = false;
        for (int i = 0; i < allowedSourceSides.length; i++) {
          final boolean equal = allowedSourceSides[i].equals(info);
          if (Bounds.flowFlag) {
            allowed = equal;
            break;
          }
          if (equal) {
            allowed = true;
            break;
          }
        }
        if (!allowed) {
          allowedSourceSides = null;
          activeSource = new PortInfo[]{info};
        }
        else
          allowedSourceSides = new PortInfo[]{info};
      }
    }
    
    final boolean hasEnd = this.hasTargetConstraint(p) && this.hasConstraints(p.getOwner(), false);
    if (hasEnd) {
      allowedTargetSides = this.allowedSides(p.getOwner(), false);
      final PortInfo info = this.computeSide(p, false);
      if (info != null && !info.isAny()) {
        boolean allowed = false;
        for (int i = 0; i < allowedTargetSides.length; i++) {
          final boolean equal = allowedTargetSides[i].equals(info);
          if (Bounds.flowFlag) {
            allowed = equal;
            break;
          }
          if (equal) {
            allowed = true;
            break;
          }
        }
        if (!allowed) {
          allowedTargetSides = null;
          activeTarget = new PortInfo[]{info};
        }
        else {
          allowedTargetSides = new PortInfo[]{info};
        }
      }
    }
    
    // Nothing to draw: the point is neither end of its edge, or that end has no constraint map.
    if (allowedSourceSides == null && allowedTargetSides == null && activeTarget == null && activeSource == null)
      return null;
      
    final CompositeItem v = new CompositeItem();
    final Edge edge = p.getOwner();
    Node node = edge.source();
    
    // Source arrows are anchored at the source node; node switches to the target before the target
    // arrows.
    sourceSides: {
      if (allowedSourceSides != null)
        for (int i = 0; i < allowedSourceSides.length; i++) {
          v.add(this.createSegment(allowedSourceSides[i], node, edge, true, true));
          if (Bounds.flowFlag) break sourceSides;
        }
      
      if (activeSource != null)
        for (int i = 0; i < activeSource.length; i++) {
          v.add(this.createSegment(activeSource[i], node, edge, true, false));
          if (Bounds.flowFlag) break sourceSides;
        }

      node = edge.target();
    }
    
    if (allowedTargetSides != null)
      for (int i = 0; i < allowedTargetSides.length; i++) {
        v.add(this.createSegment(allowedTargetSides[i], node, edge, false, true));
        if (Bounds.flowFlag) return v;
      }
    
    if (activeTarget != null) {
      for (int i = 0; i < activeTarget.length; i++) {
        if (Bounds.flowFlag) return v;
        v.add(this.createSegment(activeTarget[i], node, edge, false, false));
      }      
    }
    
    return v;
  }
  
  /**
   * Determines what sides of a node are valid choices
   * for port constraints.
   * @param source if set to <code>true</code> then this method returns all 
   * valid sides for potential source constraints,
   * otherwise for potential target constraints.
   * @return valid sides for potential hard constraints,
   * as {@link PortInfo Port} instances.
   */
  protected PortInfo[] allowedSides(final Edge edge, final boolean source) {
    // Shared static array returned to every caller; buildRoute replaces its reference rather than
    // writing into it.
    return sideFlags;
  }

  /** Sides from which a possible line is drawn which is meant to indicate direction
   * @see #allowedSides(Edge, boolean)
   */
  private static final PortInfo[] sideFlags = {
    PortInfo.create((byte) 1),
    PortInfo.create((byte) 4), 
    PortInfo.create((byte) 2),
    PortInfo.create((byte) 8)
  };

  /**
   * Creates a visual representative for the given side.
   * @return the paintable that represents <code>side</code>, or
   * <code>null</code> if <code>side</code> is <code>null</code> or has no side.
   */
  protected Paintable createSegment(final PortInfo side, final Node node, final Edge edge, final boolean source, final boolean allowed) {
    // A side-less constraint gives null, which the caller adds to the composite as is.
    if (side == null || side.isAny()) 
      return null;
    
    final Bounds nr = this.getGraph().getNodeRealizer(node);
    
    // Rule 0 is even-odd winding; 14 is only the initial point capacity.
    final GeneralPath path = new GeneralPath(0, 14);
    
    float x = (float) nr.getCenterX(); 
    float y = (float) nr.getCenterY();
		final float length = 12.5f;

    float m00, m10, m01, m11;
    
    orientation: {
      // The 2x2 matrix rotates the base shape, whose tip points to negative y. Source arrows, or
      // target arrows with preferStraight off, point away from the node; otherwise the rotation is
      // turned 180 degrees so target arrows point toward it.
      if(source || !this.preferStraight) {
        if (side.isNorth()) {
          m00 = 1.0f; m10 = 0.0f; m01 = 0.0f; m11 = 1.0f;
          // Anchor lies 12.5 beyond the border on the chosen side.
          y -= ((float) nr.getHeight()) * 0.5f + length;
          if (!Bounds.flowFlag) break orientation;
        } 
        if (side.isEast()) {
          m00 = 0.0f; m10 = 1.0f; m01 = -1.0f; m11 = 0.0f;
          x += ((float) nr.getWidth()) * 0.5f + length;
          if (!Bounds.flowFlag) break orientation;
        } 
        if (side.isSouth()) {
          m00 = -1.0f; m10 = 0.0f; m01 = 0.0f; m11 = -1.0f;
          y += ((float) nr.getHeight()) * 0.5f + length;
          if (!Bounds.flowFlag) break orientation;
        } 
        // West
        m00 = 0.0f; m10 = -1.0f; m01 = 1.0f; m11 = 0.0f;
        x -= ((float) nr.getWidth()) * 0.5f + length;
        if (!Bounds.flowFlag) break orientation;
      }
      if (side.isSouth()) {
        m00 = 1.0f; m10 = 0.0f; m01 = 0.0f; m11 = 1.0f;
        y += ((float) nr.getHeight()) * 0.5f + length;
        if (!Bounds.flowFlag) break orientation;
      }
      if(side.isWest()) {
        m00 = 0.0f; m10 = 1.0f; m01 = -1.0f; m11 = 0.0f;
        x -= ((float) nr.getWidth()) * 0.5f + length;
        if (!Bounds.flowFlag) break orientation;
      }
      if(side.isNorth()) {
        m00 = -1.0f; m10 = 0.0f; m01 = 0.0f; m11 = -1.0f;
        y -= ((float) nr.getHeight()) * 0.5f + length;
        if (!Bounds.flowFlag) break orientation;
      }
      // East
      m00 = 0.0f; m10 = -1.0f; m01 = 1.0f; m11 = 0.0f;
      x += ((float) nr.getWidth()) * 0.5f + length;
    }
  
    // Coordinates are x,y pairs in shape space relative to the anchor.
    final float[] coords = allowed ? compactShape : wideShape;
    path.moveTo(x + coords[0] * m00 + coords[1] * m01, y + coords[0] * m10 + coords[1] * m11);
    outline: {
      for (int i = 2; i < coords.length; i+=2) {
        path.lineTo(x + coords[i] * m00 + coords[i + 1] * m01, y + coords[i] * m10 + coords[i + 1] * m11);
        if (Bounds.flowFlag) break outline;
      }
      path.closePath();
    }
    
    if (allowed)
      return new PathPainter(path, Color.green, Color.black);
    else {
      // A rejected side shows the green arrow plus the red cross; the recursive call uses allowed
      // = true and does not recurse again.
      final CompositeItem v = new CompositeItem();
      v.add(this.createSegment(side, node, edge, source, true));
      v.add(new PathPainter(path, Color.red, Color.black));
      return v;
    }
  }
  
  private static final float SMALL_GAP = 5.0f;
  private static final float MEDIUM_GAP = 10.0f;
  /**
   * compactShape is an arrow 7.5 long on each side of the anchor, with a head half-width of 5 and
   * a shaft half-width of 15/9.
   */
  private static final float LARGE_GAP = 15.0f;
  /**
   * Polygonal arrow shape drawn for an allowed side.
   */
  private static final float[] compactShape = new float[] {
    -LARGE_GAP / 9f, LARGE_GAP / 2f,
    -LARGE_GAP / 9f, 0f,
    -SMALL_GAP, 0f,

    0f, -LARGE_GAP / 2f,

    SMALL_GAP, 0f,
    LARGE_GAP / 9f, 0f,
    LARGE_GAP / 9f, LARGE_GAP / 2f,
  };
  
  private static final float TINY_STEP = LARGE_GAP / 6f;
  private static final float SMALL_STEP = SMALL_GAP;
  /**
   * wideShape is an X with arms reaching 7.5 along the diagonals and a 2.5 notch between arms at
   * the center.
   */
  private static final float LARGE_STEP = 7.5f;
  /**
   * Polygonal shape drawn for a side that is not allowed.
   */
  private static final float[] wideShape = new float[] {
    0f, TINY_STEP,
    SMALL_STEP, LARGE_STEP,
    LARGE_STEP, SMALL_STEP,
    TINY_STEP, 0f,
    
    LARGE_STEP, -SMALL_STEP,
    SMALL_STEP, -LARGE_STEP,
    0f, -TINY_STEP,
    
    -SMALL_STEP, -LARGE_STEP,
    -LARGE_STEP, -SMALL_STEP,
    -TINY_STEP, 0f,
    
    -LARGE_STEP, SMALL_STEP,
    -SMALL_STEP, LARGE_STEP,
  };
  
  /**
   * Determines whether port constraints are kept for the given end
   * of the edge.
   * @return <code>true</code> if a constraint map exists for the
   *  source end (<code>source</code> set) or the target end.
   */
  protected boolean hasConstraints(final Edge edge, final boolean source) {
    // Depends only on whether a map exists; the edge is ignored here so subclasses can decide per
    // edge.
    return source ? this.sourceConstraints != null 
      : this.targetConstraints != null;
  }  
  

  /**
   * Gets the map which contains the source-side port constraints.
   */
  public MutableIntMap getSourceConstraints() {
    return sourceConstraints;
  }

  /** 
   * Sets the map which contains the source-side port constraints.
   */
  public void setSourceConstraints(final MutableIntMap sourceConstraints) {
    this.sourceConstraints = sourceConstraints;
  }

  /**
   * Gets the map which contains the target-side port constraints.
   */
  public MutableIntMap getTargetConstraints() {
    return targetConstraints;
  }

  /** 
   * Sets the map which contains the target-side port constraints.
   */
  public void setTargetConstraints(final MutableIntMap targetConstraints) {
    this.targetConstraints = targetConstraints;
  }
  
  /** 
   * Returns the maximal distance between a moved end point and the side of
   * its node up to which that side is chosen as port constraint.
   */
  public float getMaxDistance() {
    return this.maxDistance;
  }

  /**
   * Sets the maximal distance between a moved end point and the side of
   * its node up to which that side is chosen as port constraint.
   */
  public void setMaxDistance(final float maxDistance) {
    this.maxDistance = maxDistance;
  }
  
  /**
   * Determines whether the arrows for the target end point towards
   * the node instead of away from it.
   */
  public boolean isPreferStraight() {
    return this.preferStraight;
  }

  /** 
   * Sets whether the arrows for the target end point towards
   * the node instead of away from it.
   */
  public void setPreferStraight(final boolean preferStraight) {
    this.preferStraight = preferStraight;
  }
  
  /**
   * Default true: target arrows point toward the node unless changed.
   */
  private boolean preferStraight = true;
}
