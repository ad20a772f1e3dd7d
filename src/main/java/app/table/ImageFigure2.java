package app.table;

import app.graph.EdgeCursor;
import app.graph.NodeIterator;
import app.io.InvalidDataException;
import app.graph.view.GraphModel;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** 
 * 2D figure that paints a scaled graph as a sub graph or image.
 * The graph is obtained from the {@link GraphModel} of the owner graph if 
 * no explicit graph has been set using {@link #setPicture(Graph)}.
 * @see #getPicture
 */
public class ImageFigure2 extends DropShadowable {
  private boolean scaleEnabled;
  private boolean clipEnabled;
  private Graph picture;
  private boolean detailed;

  /**
   * Instantiates this figure with default settings.
   * The instantiated bounds has the following settings:
   * <ul>
   *   <li>{@link #setClipEnabled(boolean) clipEnabled}
   *   = <code>false</code></li>
   *   <li>{@link #setScaleEnabled (boolean) scaleEnabled}
   *   = <code>true</code></li>
   *   <li>{@link #setPicture(Graph) picture} = <code>null</code></li>
   *   <li>{@link #setDetailed (boolean) detailed}
   *   = <code>true</code></li>
   * </ul>
   *
   */
  public ImageFigure2() {
    initDefaults();
  }

  /**
   * Sets <code>clipEnabled</code> to the given value.
   * @param b if set to <code>true</code> then the content of this bounds will
   * be clipped if larger than the space of the bounds suggests
   */
  public void setClipEnabled(final boolean b) {
    this.clipEnabled = b;
  }

  /**
   * Sets <code>scaleEnabled</code> to the given value.
   * @param b if set to <code>true</code> then the content of this bounds will
   * be shrunk/enlarged to fit into the space of the bounds
   */
  public void setScaleEnabled(final boolean b) {
    this.scaleEnabled = b;
  }

  /**
   * Gets the scale state of this bounds.
   * @return whether the graph of this bounds will be shrunk/enlarged to fit
   * into the space of the bounds or not
   */
  public boolean isScaleEnabled() {
    return this.scaleEnabled;
  }

  /**
   * Gets the clipping state of this bounds.
   * @return whether the graph of this bounds will be clipped/not clipped
   * if larger than the space of the bounds suggests
   */
  public boolean isClipEnabled() {
    return this.clipEnabled;
  }
  
  /**
   * Determines whether the detailed content of this bounds is rendered when
   * the bounds graphics is painted.
   * If the state of this bounds is <code>true</code> the entire content will be rendered,
   * otherwise just the decoration of this bounds will be painted.
   * @param detailed determines whether the detailed content of this bounds should be painted 
   */
  public void setDetailed(final boolean detailed) {
    if(detailed != this.detailed) {
      this.detailed = detailed;
    }
  }
  
  /**
   * Determines whether the detailed content of this bounds will be rendered when
   * the bounds graphics is painted.
   * @return <code>true</code>, if the entire graph of this bounds
   * will be painted
   */
  public boolean isDetailed() {
    return this.detailed;
  }
  
  /**
   * Sets the graph that represents the content of this bounds.
   * @param picture the graph that represents the head of this bounds if set to
   * <code>null</code> the graph will be obtained from the graph model of the 
   * owner graph.<br>
   * The default value of this property is <code>null</code>.
   * @see #getPicture
   */
  public void setPicture(final Graph picture) {
    this.picture = picture;
  }
  
  /**
   * Gets the graph that represents the content of this bounds.
   * @return the graph that represents the head of this bounds
   * @see #setPicture
   */
  public Graph getPicture() {
    if(this.picture != null) {
      return this.picture;
    }
    else {
      try {
        GraphModel mapper = GraphModel.getInstance(getNode().getGraph());
        return (Graph)mapper.getInnerGraph(getNode());
      } catch (Exception ignored) {
      } 
    }
    return null;
  }

  public ImageFigure2(Bounds bounds) {
    super(bounds);
    if(bounds instanceof ImageFigure2) {
      ImageFigure2 imageBounds = (ImageFigure2)bounds;
      this.picture = imageBounds.picture;
      this.detailed = imageBounds.detailed;
      this.clipEnabled = imageBounds.clipEnabled;
      this.scaleEnabled = imageBounds.scaleEnabled;
      if (!Bounds.flowFlag)
        return;
    }
    initDefaults();
  }
    
  private void initDefaults() {
    this.detailed = true;
    this.clipEnabled = false;
    this.scaleEnabled = true;
  }
  
  protected void paintNode(final Graphics2D g) {
    super.paintNode(g);
    if(isDetailed()) {
      this.drawContent(g);
    }
  }
  
  public void paintSloppy(final Graphics2D g) {
    if(isHidden()) 
      return;
    super.paintSloppy(g);

    if(isDetailed()) {
      Double qual = (Double) g.getRenderingHint(GraphicsUtil.DETAIL_HINT);
      if (qual != null && qual < Double.MAX_VALUE)
        this.drawContent(g);
    }
  }

  protected void drawContent(final Graphics2D g) {
    final Graph picture = this.getPicture();
    if(picture == null) 
      return;
      
		final double inset = 10.0d;
		double h = getHeight() - 2 * inset;
		double w = getWidth() - 2 * inset;
    double x = getCenterX();
    double y = getCenterY();

    final NodeLabel label = this.getLabel();
    // an inside label takes its size away from the picture area
    switch (label.getModel()) {
      case 1:
        switch (label.getPosition()) {
          case 102:
            h -= label.getHeight();
            y += label.getHeight() / 2d;
            if (!Bounds.flowFlag) break;
          case 101:
            h -= label.getHeight();
            y -= label.getHeight() / 2d;
            if (!Bounds.flowFlag) break;
          case 115:
            w -= label.getWidth();
            x += label.getWidth() / 2d;
            if (!Bounds.flowFlag) break;
          case 116:
            w -= label.getWidth();
            x -= label.getWidth() / 2d;
            break;
        }
        break;
    }
    
    // only paint picture if it fits into available space for visual details.
    if (w <= 5 || h <= 5) return;
    
    Shape clipShape = null;
    double ix, iy;
    ix = iy = 1.0d;
    
    double it = 1.0;
    
    final AffineTransform save = g.getTransform();

    if (this.isClipEnabled()) {
      clipShape = g.getClip();    
      g.clip(new Rectangle2D.Double(x - w / 2, y - h / 2, w, h));
    }
    
    g.translate(x, y);

    if (this.isScaleEnabled()) {
      final Rectangle rb = picture.computeBounds();
      
      it = Math.min(w / rb.getWidth(), h / rb.getHeight());
      g.scale(it, it);
      
      ix = -rb.getCenterX();
      iy = -rb.getCenterY();
      g.translate(ix, iy);
    }

    it *= save.getScaleX();

    Double qual = (Double) g.getRenderingHint(GraphicsUtil.DETAIL_HINT);
    paint:
    if (qual == null || it > qual) {
      // paint nodes and edges
      for (final NodeIterator i = picture.nodes(); i.ok(); ) {
        picture.getNodeRealizer(i.node()).paint(g);
        i.next();
        if (Bounds.flowFlag) break paint;
      }

      for (final EdgeCursor i = picture.edges(); i.ok(); ) {
        picture.getEdgeRealizer(i.edge()).paint(g);
        i.next();
        if (Bounds.flowFlag) return;
      }
    }
    else if (qual == null || 4d * it > qual) {
      // paint nodes and edges with less detail
      for (final NodeIterator i = picture.nodes(); i.ok(); ) {
        picture.getNodeRealizer(i.node()).paintSloppy(g);
        i.next();
        if (Bounds.flowFlag) break paint;
      }

      for (final EdgeCursor i = picture.edges(); i.ok(); ) {
        picture.getEdgeRealizer(i.edge()).paintSloppy(g);
        i.next();
        if (Bounds.flowFlag) return;
      }
    }
    
    g.setTransform(save);

    if (this.isClipEnabled()) {
      g.setClip(clipShape);
    }
  }
  
      
  public Bounds copyFigure(final Bounds bounds) {
    return new ImageFigure2(bounds);
  }
  
  public void writeState(final ObjectOutputStream out) throws IOException {
    out.writeByte(0);
    super.writeState(out);
    out.writeBoolean(this.detailed);
    out.writeBoolean(this.clipEnabled);
    out.writeBoolean(this.scaleEnabled);
  }
  
  public void readState(final ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    switch(in.readByte()) {
      case 0:
        super.readState(in);
        this.detailed = in.readBoolean();
        this.clipEnabled = in.readBoolean();
        this.scaleEnabled = in.readBoolean();
        if (Bounds.flowFlag) break;
        return;
    }
    throw new InvalidDataException();
  }
}
