/*
 * Paints a graph's nodes and edges in two passes: a primary pass through paint and a secondary
 * pass through paintSelection. Each pass draws its item order and flags from its own ToggleFilter.
 * Both passes enlarge the clip by the margin. paint can first fill a PathSink and expose it as a
 * rendering hint for the duration of the paint. When the renderer is visible, items are grouped
 * into runs of equal nesting level, and each run is bracketed by onLayerBegin and onLayerEnd;
 * otherwise items are painted with level -1. When user data is set, each item is painted inside a
 * block synchronized on that object.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.view.GraphModel;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class LayeredRenderer implements Renderer {
  private final ToggleFilter primaryLayer, secondaryLayer;
  /**
   * Pixels added on each side of the clip before painting, and added once more around the clip
   * that is handed to the path sink.
   */
  private int margin = 10;
  /**
   * Optional sink that is refilled with the clipped edge paths on each paint; null skips the hint
   * step entirely.
   */
  private PathSink hintTarget;
  private Object userData;

  public LayeredRenderer() {
    this.primaryLayer = new ToggleFilter(this);
    this.secondaryLayer = new ToggleFilter(this);
  }

  public LayerOrder getPrimaryLayer() {
    return this.primaryLayer;
  }

  public LayerOrder getSecondaryLayer() {
    return this.secondaryLayer;
  }

  public boolean isVisible() {
    return this.primaryLayer.isDelegating();
  }

  /**
   * Sets the delegating flag on both filters. isVisible reads that flag from the primary filter
   * only, and paintLayer uses it to decide whether items are grouped by level.
   */
  public void setVisible(boolean isVisible) {
    this.primaryLayer.setDelegating(isVisible);
    this.secondaryLayer.setDelegating(isVisible);
  }

  /**
   * Sets the primary filter's closed flag, which isPrimaryActive reads back.
   */
  public void setPrimaryVisible(boolean toggle) {
    this.primaryLayer.setClosed(toggle);
  }

  public boolean isPrimaryActive() {
    return this.primaryLayer.isClosed();
  }

  public PathSink getHintTarget() {
    return this.hintTarget;
  }

  public void setHintTarget(PathSink target) {
    this.hintTarget = target;
  }

  /**
   * Sets the reversed flag on both filters, which isPrimaryReady reads back. isSelected instead
   * reads the enabled flag that setLayersEnabled sets.
   */
  public void setSelected(boolean toggle) {
    this.primaryLayer.setReversed(toggle);
    this.secondaryLayer.setReversed(toggle);
  }

  public boolean isPrimaryReady() {
    return this.primaryLayer.isReversed();
  }

  public void setLayersEnabled(boolean toggle) {
    this.primaryLayer.setEnabled(toggle);
    this.secondaryLayer.setEnabled(toggle);
  }

  public boolean isSelected() {
    return this.primaryLayer.isEnabled();
  }

  public void setMargin(int margin) {
    this.margin = margin;
  }

  public int getMargin() {
    return this.margin;
  }

  public void setSecondaryHighlight(boolean toggle) {
    this.secondaryLayer.setFilled(toggle);
  }

  public boolean isSecondaryHighlight() {
    return this.secondaryLayer.isFilled();
  }

  /**
   * Paints the primary layer. A null clip falls back to the graph's bounds. With a clip of (0, 0,
   * 100, 50) and a margin of 10, the area painted is (-10, -10, 120, 70).
   */
  public void paint(Graphics2D g2d, Graph graph) {
    Object old = null;
    Rectangle rect = g2d.getClipBounds();

    if (null == rect) {
      rect = graph.computeBounds();
    }

    rect.x -= this.margin;
    rect.y -= this.margin;
    rect.width += 2 * this.margin;
    rect.height += 2 * this.margin;

    PathSink sink = this.hintTarget;

    // Fills the sink, then sets the HINT rendering hint to a value built from the graph and the
    // sink, which findHintFor looks up while items are painted. The previous hint is kept so it
    // can be restored afterwards.
    if (null != sink) {
      refreshHints(sink, graph, rect);

      old = g2d.getRenderingHint(HintKeys.HINT);

      g2d.setRenderingHint(HintKeys.HINT, HintKeys.valueFor(graph, sink));
    }

    paintLayer(graph, g2d, rect, false);

    if (null != sink) {
      // Reset to old value.
      g2d.setRenderingHint(HintKeys.HINT, old);
    }
  }

  /**
   * Handles the actual painting of a rendering layer onto the specified graphics context.
   *
   * @param graph the graph that is to be painted
   * @param g2d the graphics context
   * @param clip the clipping rectangle
   * @param select true if the secondary layer is to be rendered, false for the primary layer
   */
  private void paintLayer(
      Graph graph, Graphics2D g2d, Rectangle clip, boolean select) {
    // When Bounds.singlePass is set, the loops below stop early and the listener choice changes.
    boolean world = Bounds.singlePass;
    LayerOrder type = select ? getSecondaryLayer() : getPrimaryLayer();

    if (isVisible()) {
      // The secondary pass uses a DelegatingPainter and the primary pass a
      // DelegatingPainterListener, both built on this renderer.
      DrawListener listener =
          select && !world ? new DelegatingPainter(this, null) : new DelegatingPainterListener(this, null);

      // Without user data, items are painted unlocked in this loop, which returns after a full
      // pass. With user data, this loop is skipped and the synchronized loop below paints every
      // item.
      if (!hasUserData()) {
        int last = -1;
        Iterator it = type.reverseIterator(graph, 3);

        while (!world && it.hasNext()) {
          Object dude = it.next();

          if (dude instanceof Edge) {
            Edge edge = (Edge) dude;
            EdgeStyle match = graph.getEdgeRealizer(edge);

            if (isShapeInClip(match, clip)) {
              int level = computeShapeLevel(graph, edge);

              // Because items arrive in draw order, a change of level closes the previous run and
              // opens a new one. last starts at -1, so the first item opens a run without closing
              // any. For example, levels 1, 1, 2, 1 give begin 1, end 1, begin 2, end 2, begin 1,
              // then end 1 after the loop.
              if (level != last) {
                if (last > -1) {
                  onLayerEnd(g2d, last, select);
                }

                onLayerBegin(g2d, level, select);
              }

              listener.paintItem(g2d, level, match);
              last = level;
            }

            // Edges never fall through to the node check, whether or not they pass the clip test.
            continue;
          }

          if (dude instanceof Node) {
            Node node = (Node) dude;
            Bounds realizer = graph.getNodeRealizer(node);

            if (isItemInClip(realizer, clip)) {
              int level = computeItemLevel(graph, node);

              if (level != last) {
                if (last > -1) {
                  onLayerEnd(g2d, last, select);
                }

                onLayerBegin(g2d, level, select);
              }

              listener.paintItem(g2d, level, realizer);
              last = level;
            }
          }
        }

        // Closes the run that is still open after a full pass; if nothing was painted, last is
        // still -1 and no end call is made.
        if (!it.hasNext()) {
          if (last > -1) {
            onLayerEnd(g2d, last, select);
          }

          return;
        }

        // Single-pass mode: closes the pending layer and continues with the locking loop below.
        onLayerEnd(g2d, last, select);
      }

      // Applies the same run logic as above, but each clip test and paint is done while holding
      // lockShape or lockItem.
      int last = -1;

      for (Iterator it = type.reverseIterator(graph, 3); it.hasNext(); ) {
        Object dude = it.next();

        // In single-pass mode, onLayerEnd is called with the current last, which can still be -1,
        // and the method returns before any item is painted.
        if (world) {
          onLayerEnd(g2d, last, select);
          return;
        }

        if (dude instanceof Edge) {
          Edge edge = (Edge) dude;
          EdgeStyle match = graph.getEdgeRealizer(edge);

          // Leaving the synchronized block through continue releases the monitor, and it also
          // keeps edges away from the node branch.
          synchronized (lockShape(edge)) {
            if (isShapeInClip(match, clip)) {
              int level = computeShapeLevel(graph, edge);

              if (level != last) {
                if (last > -1) {
                  onLayerEnd(g2d, last, select);
                }

                onLayerBegin(g2d, level, select);
              }

              listener.paintItem(g2d, level, match);
              last = level;
            }

            continue;
          }
        }

        if (dude instanceof Node) {
          Node node = (Node) dude;
          Bounds realizer = graph.getNodeRealizer(node);

          synchronized (lockItem(node)) {
            if (isItemInClip(realizer, clip)) {
              int level = computeItemLevel(graph, node);

              if (level != last) {
                if (last > -1) {
                  onLayerEnd(g2d, last, select);
                }

                onLayerBegin(g2d, level, select);
              }

              listener.paintItem(g2d, level, realizer);
              last = level;
            }
          }
        }
      }

      // Closes the final run, but only if at least one item was painted.
      if (last > -1) {
        onLayerEnd(g2d, last, select);
      }
    } else {
      // No need for level-specific processing.
      DrawListener listener =
          select && !world ? new ForwardingRenderer(this, null) : new PaintDelegate(this, null);

      // This unlocked loop returns once the iterator is exhausted. The locked loop below is
      // therefore reached only when user data is set, or after the break taken in single-pass
      // mode.
      if (!hasUserData()) {
        Iterator it = type.reverseIterator(graph, 3);

        while (true) {
          if (!it.hasNext()) {
            return;
          }

          Object dude = it.next();

          if (dude instanceof Edge) {
            EdgeStyle shape = graph.getEdgeRealizer((Edge) dude);

            if (!isShapeInClip(shape, clip)) {
              continue;
            }

            listener.paintItem(g2d, -1, shape);

            if (!world) {
              continue;
            }
          }

          if (dude instanceof Node) {
            Bounds realizer = graph.getNodeRealizer((Node) dude);

            if (isItemInClip(realizer, clip)) {
              listener.paintItem(g2d, -1, realizer);

              if (world) {
                break;
              }
            }
          }
        }
      }

      // Locked pass: each item is tested and painted while synchronized on its lock object.
      for (Iterator it = type.reverseIterator(graph, 3); it.hasNext(); ) {
        Object dude = it.next();

        if (dude instanceof Edge) {
          Edge edge = (Edge) dude;
          EdgeStyle shape = graph.getEdgeRealizer(edge);

          synchronized (lockShape(edge)) {
            if (isShapeInClip(shape, clip)) {
              listener.paintItem(g2d, -1, shape);
            }

            continue;
          }
        }

        if (dude instanceof Node) {
          Node node = (Node) dude;
          Bounds realizer = graph.getNodeRealizer(node);

          synchronized (lockItem(node)) {
            if (isItemInClip(realizer, clip)) {
              listener.paintItem(g2d, -1, realizer);
            }
          }
        }
      }
    }
  }

  /**
   * Called when rendering of a layer is about to begin.
   *
   * <p>A layer represents all elements with identical level. By default, this method does nothing.
   *
   * @param g2d the graphics context
   * @param level the level of the layer
   * @param isSelect whether the secondary layer is being rendered
   */
  protected void onLayerBegin(Graphics2D g2d, int level, boolean isSelect) {
  }

  /**
   * Called when rendering of a layer has ended.
   *
   * <p>A layer represents all elements with identical level. By default, this method does nothing.
   *
   * @param g2d the graphics context
   * @param level the level of the layer
   * @param isSelect whether the secondary layer is being rendered
   */
  protected void onLayerEnd(Graphics2D g2d, int level, boolean isSelect) {
  }

  /**
   * Per-item hooks that receive a level. By default they ignore it: the begin hooks draw the
   * outline and the end hooks fill the shape.
   */
  protected void paintItemBegin(Graphics2D g2d, int level, Bounds realizer) {
    paintItemOutline(g2d, realizer);
  }

  protected void paintShapeBegin(Graphics2D g2d, int level, EdgeStyle s) {
    paintShapeOutline(g2d, s);
  }

  protected void paintItemEnd(Graphics2D g2d, int level, Bounds realizer) {
    paintItemFill(g2d, realizer);
  }

  protected void paintShapeEnd(Graphics2D g2d, int level, EdgeStyle s) {
    paintShapeFill(g2d, s);
  }

  // Computes the level of an edge, which is the maximum of the levels of its two
  // end nodes (source and target).
  protected int computeShapeLevel(Graph g, Edge e) {
    // An edge from a level 1 node to a level 3 node gets level 3, so it joins the run of its more
    // deeply nested end.
    return Math.max(computeItemLevel(g, e.source()), computeItemLevel(g, e.target()));
  }

  // Computes the level of a node by walking up its parents within the same owner.
  protected int computeItemLevel(Graph g2, Node node) {
    boolean looping = Bounds.singlePass;
    int level = 0;
    GraphModel store = g2.getGraphModel();

    // Without a graph model the level is 0. Each step up counts one, including the final step to a
    // null parent, so a top-level node is level 1 and its child with the same owner is level 2. If
    // a parent has a different owner, the walk stops without counting, so such a node is level 0.
    if (null != store) {
      while (null != node) {
        Node parent = store.parentOf(node);

        if (null == parent || parent.getOwner() == node.getOwner()) {
          node = parent;
          ++level;

          if (looping) {
            break;
          }
        } else {
          break;
        }
      }
    }

    return level;
  }

  /**
   * Resets the sink and clips it to the given clip grown by the margin once more. Only if the
   * sink's count is then non-zero does it add the path of every edge that intersects the clip.
   * Because paint passes an already enlarged clip, the sink's area reaches two margins beyond the
   * original clip.
   */
  protected void refreshHints(PathSink sink, Graph g, Rectangle2D clip) {
    boolean again = Bounds.singlePass;

    sink.reset();
    sink.clipTo(
        clip.getMinX() - this.margin,
        clip.getMinY() - this.margin,
        clip.getMaxX() + this.margin,
        clip.getMaxY() + this.margin);

    if (sink.count() != 0) {
      for (EdgeCursor ec = g.edgeCursor(); ec.valid(); ec.next()) {
        EdgeStyle path = g.getEdgeRealizer(ec.current());

        if (isShapeInClip(path, clip)) {
          path.addTo(sink);
        }

        if (again) {
          break;
        }
      }
    }
  }

  /**
   * Returns the layout from the HINT rendering hint only if the hint is present and refers to the
   * same graph as the shape. A null shape, a shape without a graph, or a hint for another graph
   * gives null.
   */
  public static PathSink findHintFor(EdgeStyle shape, Graphics2D g2d) {
    if (null != shape && null != shape.getGraph()) {
      GraphLayoutPair pair = (GraphLayoutPair) g2d.getRenderingHint(HintKeys.HINT);

      if (null != pair && pair.getGraph() == shape.getGraph()) {
        return pair.getLayout();
      }
    }

    return null;
  }

  public void setSecondaryVisible(boolean toggle) {
    this.secondaryLayer.setClosed(toggle);
  }

  public boolean isSecondaryVisible() {
    return this.secondaryLayer.isClosed();
  }

  /**
   * Reuses the scratch rectangle from Scratch.current() instead of allocating a new one. Its width
   * and height are set to -1, which marks it empty, before fillBounds fills it.
   */
  protected boolean isItemInClip(Bounds realizer, Rectangle2D clip) {
    Scratch scratch = Scratch.current();
    Rectangle2D.Double r = scratch.tmpRect;

    r.height = -1.0;
    r.width = -1.0;

    realizer.fillBounds(r);

    return r.intersects(clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight());
  }

  protected boolean isShapeInClip(EdgeStyle s, Rectangle2D clip) {
    return s.intersects(clip);
  }

  /**
   * Paints the secondary layer over the same margin-enlarged clip as paint, but without preparing
   * or setting the path hint.
   */
  public void paintSelection(Graphics2D g2d, Graph graph) {
    Rectangle clip = g2d.getClipBounds();

    if (null == clip) {
      clip = graph.computeBounds();
    }

    clip.x -= this.margin;
    clip.y -= this.margin;
    clip.width += 2 * this.margin;
    clip.height += 2 * this.margin;

    paintLayer(graph, g2d, clip, true);
  }

  protected void paintItemOutline(Graphics2D g2d, Bounds realizer) {
    realizer.drawOutline(g2d);
  }

  protected void paintShapeOutline(Graphics2D g2d, EdgeStyle s) {
    s.drawOutline(g2d);
  }

  protected void paintItemFill(Graphics2D g2d, Bounds realizer) {
    realizer.fill(g2d);
  }

  protected void paintShapeFill(Graphics2D g2d, EdgeStyle s) {
    s.fill(g2d);
  }

  public Object getUserData() {
    return this.userData;
  }

  public void setUserData(Object data) {
    this.userData = data;
  }

  protected boolean hasUserData() {
    return null != getUserData();
  }

  /**
   * The monitor used while painting an item: the user data when it is set, so that every item
   * shares one lock, and otherwise the item itself.
   */
  protected Object lockShape(Edge item) {
    Object ud = getUserData();

    return null == ud ? item : ud;
  }

  protected Object lockItem(Node node) {
    Object ud = getUserData();

    return null == ud ? node : ud;
  }
}
