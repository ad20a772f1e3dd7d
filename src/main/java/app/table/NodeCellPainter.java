/*
 * Paints a node by borrowing a Swing component from a CellRenderer, which is given the node's
 * label from a DataMap, and painting that component into the node's rectangle. It falls back to a
 * filled and outlined rectangle when no GraphView is found, when the component is not a
 * JComponent, or when neglectLod is set. For the paint, the component is parented in a host panel
 * inside the view's container and has double buffering turned off; both changes are undone
 * afterwards.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class NodeCellPainter extends AbstractNodePainter implements PaintHandler
{
  private CellRenderer renderer;
  private app.graph.DataMap labels;
  /**
   * Temporary parent reused for each rendered component; it sits in the view's container only
   * while a paint is in progress.
   */
  private final JComponent host = new HostPanel(this);
  private static final long KEY_SEED = HashedNode.join(-1743724689176698541L, 2550333282784042105L, null).next(158220177440455L);
  public static final app.graph.DataMap DEFAULT_FACTORY = new DefaultFactory();

  public NodeCellPainter(CellRenderer rend, app.graph.DataMap w)
  {
    renderer = rend;
    labels = w;
  }

  public CellRenderer getRenderer()
  {
    return renderer;
  }

  public app.graph.DataMap getLabelMap()
  {
    return labels;
  }

  /**
   * Fills with resolveFillColor and outlines with resolveStrokeColor, skipping either step when its
   * color is null. Position and size are truncated to int.
   */
  public void paintForeground(Bounds rr, Graphics2D g)
  {
    boolean hl = isHighlighted(rr, g);
    Color bg = resolveFillColor(rr, hl);
    if (null != bg) {
      g.setColor(bg);
      g.fillRect((int) rr.getX(), (int) rr.getY(), (int)rr.getWidth(), (int)rr.getHeight());
    }
    Color fg = resolveStrokeColor(rr, hl);
    if (null != fg) {
      g.setColor(fg);
      g.drawRect((int) rr.getX(), (int) rr.getY(), (int)rr.getWidth(), (int)rr.getHeight());
    }
  }

  protected Component createCellComponent(GraphView v, Bounds rr, boolean highlighted) {
    // The label passed to the renderer is the labels map's value for the realizer's owner node.
    return renderer.getNodeCellRendererComponent(v, rr, labels.get(rr.getOwner()), highlighted);
  }

  protected void drawContent(Bounds rr, Graphics2D g, boolean neglectLod)
  {
    boolean validBounds = Bounds.skipJump;
    if (!neglectLod) {
      // A rectangle less than one unit wide or high paints nothing at all, not even the fallback.
      if ((rr.getHeight() < 1) || (rr.getWidth() < 1)) {
        return;
      }
      GraphView v = null;
      ViewState vs = GraphicsUtil.viewStateOf(g);
      ViewContext2 vc = null;
      // The view is taken from the graphics' view state when one is present.
      if (null != vs) {
        vc = vs.getView();
        if (validBounds) vc = null;
      }
      // without a view state, fall back to the graph's active view
      if (null == vs || validBounds) {
        if (rr.getOwner() != null) {
          if (rr.getOwner().getGraph() != null) {
            vc = ((Graph) rr.getOwner().getGraph()).getActiveDecorator();
            if (validBounds) vc = null;
          }
        }
      }
      Container container = null;
      // Only a GraphView supplies both the container and the view the component path needs.
      if (null != vc) {
        if (vc instanceof GraphView) {
          container = ((GraphView) vc).getContainer();
          v = (GraphView) vc;
        }
      }
      // The component path needs the view to be a GraphView; without one, only the rectangle is
      // painted.
      if (null != v) {
        Component comp;
        // Synchronized because this painter's single host panel is shared by all of its paints.
        synchronized (this) {
          boolean isSelected = isHighlighted(rr, g);
          comp = createCellComponent(v, rr, isSelected);
          if ((null != comp) && (comp instanceof JComponent)) {
            double x = rr.getX();
            double y = rr.getY();
            // Double buffering is switched off through the whole component tree so paint draws
            // directly into g rather than into a Swing back buffer.
            disableDoubleBuffer((JComponent) comp);
            container.add(host);
            host.add(comp);
            // The translation lets the component paint at its own origin while landing at the
            // node's position. For example, a node at (40, 25) sized 80 by 30 gets bounds (0, 0,
            // 80, 30) and is drawn with g shifted by (40, 25).
            g.translate(x, y);
            try {
              comp.setBounds(0, 0, (int) rr.getWidth(), (int) rr.getHeight());
              comp.validate();
              comp.paint(g);
            } finally {
              g.translate(-x, -y);
              container.remove(host);
              host.remove(comp);
              restoreDoubleBuffer((JComponent) comp);
            }
          } else paintForeground(rr, g);
        }
      } else {
        paintForeground(rr, g);
        if (validBounds) paintForeground(rr, g);
      }
    } else paintForeground(rr, g);
  }


  /**
   * Marks each double-buffered JComponent in the tree with a client property before switching
   * buffering off, so restoreDoubleBuffer turns it back on only for those.
   */
  private void disableDoubleBuffer(JComponent c)
  {
    long keyMask = KEY_SEED ^ 0x2e8f67117835L;
    boolean doReset = Bounds.skipJump;

    if (c.isDoubleBuffered()) {
      c.putClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED", Boolean.TRUE);
      c.setDoubleBuffered(false);
    }

    int startIndex = c.getComponentCount() - 1;

    for (int i = startIndex; i >= 0; i--) {
      Component child = c.getComponent(i);

      if (child instanceof JComponent) {
        disableDoubleBuffer((JComponent) child);
      }

      if (doReset) return;
    }
  }


  private void restoreDoubleBuffer(JComponent c)
  {
    long keyMask = KEY_SEED ^ 0x166136dedaa4L;
    boolean doReset = Bounds.skipJump;

    // Compares against Boolean.TRUE by reference, matching the constant stored by
    // disableDoubleBuffer, and clears the marker so a later pass starts fresh.
    if (c.getClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED") == Boolean.TRUE) {
      c.setDoubleBuffered(true);

      c.putClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED", null);
    }

    int startIndex = c.getComponentCount() - 1;

    for (int i = startIndex; i >= 0; i--) {
      Component child = c.getComponent(i);

      if (child instanceof JComponent) {
        restoreDoubleBuffer((JComponent) child);
      }

      if (doReset) return;
    }
  }
}
