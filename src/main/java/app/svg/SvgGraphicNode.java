/*
 * A bounded, selectable shape that draws an SvgModel inside its own rectangle, plus selection
 * handles and a label. Every constructor leaves a model in place; the URL and model constructors
 * then size the shape to the model's bounds once it is loaded. Serialization writes a version
 * byte, the base shape state and then the model. Reading also accepts an older version whose
 * payload is a URL object. Intersection tests report a crossing only for segments that run from
 * inside the shape to outside it.
 */
package app.svg;

import app.io.InvalidDataException;
import app.table.Bounds;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

public class SvgGraphicNode extends Bounds {
  
  public SvgGraphicNode() {
    initDefaults();
  }
  
  public SvgGraphicNode(SvgModel model) {
    this();
    this.model = model;
    updateSize();
  }
  
  public SvgGraphicNode(URL url) {
    this();
    setUrl(url);
    updateSize();
  }
  
  public SvgGraphicNode(Bounds shape) {
    super(shape);
    // When copying another SVG node, its model is cloned, so the copy can change without affecting
    // the source. Any other shape gets a fresh default model.
    if (shape instanceof SvgGraphicNode) {
      this.model = (SvgModel) ((SvgGraphicNode) shape).model.clone();
    } else {
      initDefaults();
    }
  }
  
  private void initDefaults() {
    model = new SvgModel();
    getLabel().setModel((byte) 5);
    getLabel().setPosition((byte) 109);
  }
  
  public Bounds copy(Bounds shape) {
    return new SvgGraphicNode(shape);
  }

  public Bounds copyWith(Bounds shape) {
    return copy(shape);
  }

  protected void drawShape(Graphics2D g) {
    if (model.isLoaded()) {
      model.paint(g, getX(), getY(), getWidth(), getHeight());
    }
  }

  public boolean findIntersection(double ax, double ay, double bx, double by, Point2D point) {
    return pick(ax, ay, bx, by, point);
  }

  public void writeState(ObjectOutputStream out) throws IOException {
    saveState(out);
  }

  public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
    loadState(in);
  }

  public boolean pick(double startX, double startY, double x, double y, Point2D point) {
    // A zero-length segment cannot leave the shape, so it never counts as a crossing.
    if (startX == x && startY == y) {
      return false;
    }
    // The base class fills point with the boundary crossing only when the segment starts inside
    // and ends outside. Any other case returns false and leaves point untouched.
    if (contains(startX, startY) && !contains(x, y)) {
      super.findIntersection(startX, startY, x, y, point);
      return true;
    }
    return false;
  }
  
  public URL getUrl() {
    return model.getUrl();
  }
  
  public void setUrl(URL url) {
    model.setUrl(url);
  }
  
  public SvgModel getSvgModel() {
    return model;
  }
  
  public void setModel(SvgModel model) {
    this.model = model;
  }
  
  public void updateSize() {
    if (model.isLoaded()) {
      // Unloaded models and null bounds leave the current size unchanged.
      Rectangle2D rect = model.getBounds();
      if (rect != null) {
        setSize(rect.getWidth(), rect.getHeight());
      }
    }
  }
  
  /**
   * Handles and label are drawn after the model so that they appear on top of the image.
   */
  public void paint(Graphics2D g) {
    if (model.isLoaded()) {
      model.paint(g, getX(), getY(), getWidth(), getHeight());
    }
    if (isSelected()) {
      paintHandles(g);
    }
    paintLabel(g);
  }
  
  public void saveState(ObjectOutputStream objectOutputStream) throws IOException {
    // Version byte 1 marks the model-based layout that loadState reads back in the same order.
    objectOutputStream.writeByte(1);
    super.writeState(objectOutputStream);
    getSvgModel().write(objectOutputStream);
  }
  
  public void loadState(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
    // Version 0 carries only a URL after the base state; version 1 carries a full serialized
    // model. Any other byte is rejected.
    switch (objectInputStream.readByte()) {
      case 0:
        super.readState(objectInputStream);
        setUrl((URL) objectInputStream.readObject());
        break;
      case 1:
        super.readState(objectInputStream);
        getSvgModel().read(objectInputStream);
        break;
      default:
        throw new InvalidDataException();
    }
  }

  SvgModel model;

}
