/*
 * current and getInstance both return the calling thread's Scratch from a ThreadLocal, so painting
 * code can borrow these objects without allocating or locking. Because one instance is shared by
 * everything on a thread, a caller must finish with an object before calling other code that may
 * reuse it; BevelNodePainter, for one, resets primaryStyle's colour and stroke width on each use.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

// reusable per-thread helper objects for painting
class Scratch {

    /**
     * current casts the value to Scratch, so this ThreadLocal must produce Scratch objects.
     */
    static final ThreadLocal threadInstance = new ScratchBufferFactory();

    public static Scratch current() {
        return (Scratch) Scratch.threadInstance.get();
    }

    public static Scratch getInstance() {
        return current();
    }

    public final AffineTransform transform;
    public final float[] coords;
    public final JEditorPane editorPane;
    public final JLabel label;
    public final JPanel panel;
    public final Point2D.Double tmpPoint;
    public final Point2D.Double tmpPoint2;
    public final Point2D.Double tmpPoint3;
    public final Rectangle2D.Double tmpRect;
    public final Rectangle2D.Double tmpRect2;
    public final Line2D.Double tmpLine;
    public final Ellipse2D.Double tmpEllipse;
    public final double[] tmpDoubles;
    public final PaintStyle primaryStyle;
    public final PaintStyle secondaryStyle;
    public final Rectangle2D.Double rect;
    public final Rectangle2D.Double rectangle;
    public final double[] buffer;

    Scratch() {
        this.transform = new AffineTransform();
        this.coords = new float[6];
        this.editorPane = new JEditorPane("text/html", "");
        this.label = new LabelComponent();
        this.panel = new JPanel();
        this.tmpPoint = new Point2D.Double();
        this.tmpPoint2 = new Point2D.Double();
        this.tmpPoint3 = new Point2D.Double();
        this.tmpRect = new Rectangle2D.Double();
        this.tmpRect2 = new Rectangle2D.Double();
        this.tmpLine = new Line2D.Double();
        this.tmpEllipse = new Ellipse2D.Double();
        this.tmpDoubles = new double[2];
        this.primaryStyle = new PaintStyle();
        this.secondaryStyle = new PaintStyle();
        // rect and rectangle are the same object as tmpRect, and buffer as tmpDoubles, so writing
        // through one name changes what the others see.
        this.rect = tmpRect;
        this.rectangle = tmpRect;
        this.buffer = tmpDoubles;
    }

}
