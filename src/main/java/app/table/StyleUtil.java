package app.table;

import app.collections.DoubleSetter;
import app.graph.EdgeCursor;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;

/**
 * Image and rendering utilities.
 */
final class StyleUtil {
    static final DoubleSetter helper = new NoOpDoubleListener();

    /**
     * Scale used when rendering to an image.
     * Equal to <code>1.0</code>.
     */
    static final double UNIT_SCALE = 1.0D;

    private StyleUtil() {
    }

    /**
     * If the convolution throws ImagingOpException, the image is copied unfiltered, so callers
     * still receive an image.
     */
    static BufferedImage filterImage(
        final ConvolveOp offscreenBuffer, final BufferedImage image, final BufferedImage bufferedImage) {
        try {
            return offscreenBuffer.filter(image, bufferedImage);
        }
        catch(ImagingOpException e) {
            //fall back to a plain copy
            return copyImage(image, bufferedImage);
        }
    }

    private static BufferedImage copyImage(
        final BufferedImage image, BufferedImage bufferedImage) {
        // A null destination gets a new raster of the same size and color model as the source.
        if(bufferedImage == null) {
            ColorModel cm = image.getColorModel();
            bufferedImage = new BufferedImage(
                cm,
                cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight()),
                cm.isAlphaPremultiplied(), null);
        }
        Graphics2D g = bufferedImage.createGraphics();
        try {
            g.drawImage(image, 0, 0, null);
        }
        finally {
            g.dispose();
        }
        return bufferedImage;
    }

    /**
     * Hands the realizer of every edge from getEdges to addElement.
     */
    private static void forEachSourceEdge(final Bounds node, final StyleListener visitor) {
        boolean b = Bounds.FLAG;
        Graph delegate = node.getGraph();
        EdgeCursor it = node.getEdges().cursor();
        while(it.hasNext()){
            visitor.addElement(delegate.getEdgeRealizer(it.currentEdge()));
            it.advance();
            if(b){
                break;
            }
        }
    }

    /**
     * Hands the realizer of every edge from getEdges to removeElement.
     */
    private static void forEachTargetEdge(final Bounds node, final StyleListener visitor) {
        boolean b = Bounds.FLAG;
        Graph delegate = node.getGraph();
        EdgeCursor it = node.getEdges().cursor();
        while(it.hasNext()){
            visitor.removeElement(delegate.getEdgeRealizer(it.currentEdge()));
            it.advance();
            if(b){
                break;
            }
        }
    }

    /**
     * Creates an in memory image.
     * @param bounds the size of the allocated image.
     * @return a new allocated image that has the required dimension.
     */
    static BufferedImage createScreenBuffer(final Rectangle bounds) {
        // Scales the caller's rectangle in place, with int truncation. At 1.0 the size stays the
        // same. Needs a screen device, since a headless environment throws HeadlessException here.
        bounds.width *= UNIT_SCALE;
        bounds.height *= UNIT_SCALE;
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().
            getDefaultConfiguration().createCompatibleImage(bounds.width, bounds.height, Transparency.TRANSLUCENT);
    }

    /**
     * Renders the given <code>Renderable2</code> to an image.
     * @param l the item to render.
     * @param b the region to render.
     * @param ctx additional context. Can be <code>null</code>.
     * @return the rendered image.
     */
    static BufferedImage renderToImage(final Renderable2 l,
                                 final Rectangle b, final GraphView ctx) {
        BufferedImage offscreenBuffer = createScreenBuffer(b);
        Graphics2D offscreenGraphics = offscreenBuffer.createGraphics();
        try {
            if (ctx != null) {
                if (ctx.isHighQuality()) {
                    offscreenGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    offscreenGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }

                //apply the context's render hints
                offscreenGraphics.addRenderingHints(ctx.getHints());
            }
            else {
                offscreenGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                offscreenGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }
            offscreenGraphics.scale(UNIT_SCALE, UNIT_SCALE);
            // Puts the region's top-left at pixel (0, 0), so a region at (50, 30) starts at the
            // image corner.
            offscreenGraphics.translate(-b.x, -b.y);
            //paint the data
            l.paint(offscreenGraphics);
        }
        finally {
            offscreenGraphics.dispose();
        }
        return offscreenBuffer;
    }

    /**
     * Creates a render buffer with an empty image.
     */
    static RenderBuffer createBuffer(
        final Renderable2 real,  final Rectangle bounds
        ) {
        // The image is left blank; nothing is painted into it.
        BufferedImage offscreenBuffer = createScreenBuffer(bounds);
        return new RenderBuffer(real, offscreenBuffer, bounds);
    }

    /**
     * Returns a render buffer holding the rendered image.
     * @param real  the painter.
     * @param bounds the area to paint.
     * @param ctx additional context. Can be <code>null</code>.
     */
    static RenderBuffer createRenderedBuffer(
        final Renderable2 real, final Rectangle bounds, final GraphView ctx
        ) {
        RenderBuffer buffer;
        buffer = new RenderBuffer(real, renderToImage(real, bounds, ctx), bounds);
        return buffer;
    }

    /**
     * Treats the given component as <code>Renderable2</code>, wrapping it if necessary.
     */
    static Renderable2 asRenderable(
        final Paintable connector) {
        try {
            // A Renderable2 is returned as is; any other Paintable is wrapped in a DrawableShape.
            return connector instanceof Renderable2 ? (Renderable2) connector : new DrawableShape(connector);
        }
        catch(ImagingOpException e) {
            throw e;
        }
    }



    static void visitSourceEdges(final Bounds current, final StyleListener visitor) {
        StyleUtil.forEachSourceEdge(current, visitor);
    }

    static void visitTargetEdges(final Bounds current, final StyleListener visitor) {
        StyleUtil.forEachTargetEdge(current, visitor);
    }

    /** Has the listener repaint the node and its edges while they change. */
    static void activate(final Bounds node, final StyleListener listener) {
        listener.addShape(node);
        visitSourceEdges(node, listener);
    }

    static void deactivate(final Bounds node, final StyleListener listener) {
        listener.removeShape(node);
        visitTargetEdges(node, listener);
    }
}
