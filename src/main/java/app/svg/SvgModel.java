package app.svg;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.gvt.GraphicsNode;
import org.w3c.dom.Document;

/**
 * An SVG document read from a URL, built into a Batik graphics tree and painted scaled into a box.
 * The bytes of the document are kept, so the written state holds the document itself. A document
 * that cannot be read or built leaves the model unloaded.
 */
public class SvgModel implements Cloneable {

  private URL url;
  private String content;
  private GraphicsNode node;
  private Rectangle2D bounds;

  public SvgModel() {}

  public SvgModel(URL url) {
    setUrl(url);
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }

  public URL getUrl() {
    return url;
  }

  /** Reads and builds the document at the given URL. */
  public void setUrl(URL url) {
    this.url = url;
    String text = null;
    if (url != null) {
      try (InputStream in = url.openStream()) {
        text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
      } catch (IOException e) {
        text = null;
      }
    }
    load(text);
  }

  private void load(String text) {
    content = text;
    node = null;
    bounds = null;
    if (text == null) {
      return;
    }
    try {
      SvgBridgeContext ctx = new SvgBridgeContext();
      Document doc = new SAXSVGDocumentFactory(ctx.getUserAgent().getXMLParserClassName())
          .createDocument(url == null ? null : url.toString(), new CharStringInputStream(text));
      ctx.loadDocument(doc);
      GraphicsNode gn = new GVTBuilder().build(ctx, doc);
      Dimension2D size = ctx.getDocumentSize();
      bounds = new Rectangle2D.Double(0, 0, size.getWidth(), size.getHeight());
      node = gn;
    } catch (IOException | RuntimeException e) {
      content = null;
      bounds = null;
    }
  }

  public boolean isLoaded() {
    return node != null;
  }

  /** The document's box, from its width and height; null until loaded. */
  public Rectangle2D getBounds() {
    return bounds == null ? null : (Rectangle2D) bounds.clone();
  }

  /** Paints the document scaled so that its box fills the given one. */
  public void paint(Graphics2D g, double x, double y, double w, double h) {
    if (node == null || bounds.getWidth() <= 0 || bounds.getHeight() <= 0) {
      return;
    }
    AffineTransform old = g.getTransform();
    g.translate(x, y);
    g.scale(w / bounds.getWidth(), h / bounds.getHeight());
    g.translate(-bounds.getX(), -bounds.getY());
    node.paint(g);
    g.setTransform(old);
  }

  /** Writes the URL and the document bytes (null when not loaded). */
  public void write(ObjectOutputStream out) throws IOException {
    out.writeObject(url);
    out.writeObject(content);
  }

  /** Reads what {@link #write} wrote; without document bytes the URL is read again. */
  public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
    URL u = (URL) in.readObject();
    String text = (String) in.readObject();
    if (text == null) {
      setUrl(u);
    } else {
      url = u;
      load(text);
    }
  }

}
