/*
 * Paints an SvgModel, given directly or built from a URL, stretched to the bounds of each shape
 * handed to the painter.
 */
package app.svg;

import app.table.AbstractNodePainter;
import app.table.Bounds;

import java.awt.Graphics2D;
import java.net.URL;

public class SvgImageNode extends AbstractNodePainter {

  public SvgImageNode(URL url) {
    model = new SvgModel(url);
  }
  
  public SvgImageNode(SvgModel model) {
    this.model = model;
  }
  
  protected void drawContent(Bounds shape, Graphics2D g, boolean paint) {
    // Hidden shapes are skipped, and the model is drawn at the shape's position and size.
    if (shape.isVisible()) {
      model.paint(g, shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
    }
  }
  
  
  public SvgModel getModel() {
    return model;
  }
  
  public void setModel(SvgModel model) {
    this.model = model;
  }
  
  private SvgModel model;
  
}
