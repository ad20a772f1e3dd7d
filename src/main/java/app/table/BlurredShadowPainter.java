/*
 * Wraps another PaintHandler and paints a soft drop shadow beneath its background. paintShadow
 * renders the delegate's background into an offscreen image and turns every painted pixel into the
 * shadow colour. It then blurs the image with two one-dimensional Gaussian passes, draws it
 * shifted by the offset, and lets the delegate paint its real background on top. Foreground
 * painting passes straight to the delegate. Large nodes are rendered at reduced resolution and
 * scaled back up, and the shadow is skipped when a hint or node property turns it off or when the
 * blur fails.
 */
package app.table;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;
import java.awt.image.Kernel;

public class BlurredShadowPainter implements PaintHandler {

    /**
     * Property key read from BaseShape nodes; a stored Boolean.FALSE suppresses the shadow for
     * that node.
     */
    public static final String SHADOW_PAINTING = "y.view.ShadowNodePainter.SHADOW_PAINTING";
    private final PaintHandler delegate;
    private final int maxZoomLevel = 10;
    private int offsetX = 2;
    private int offsetY = 2;
    private final ConvolveOp horizontalBlur;
    private final ConvolveOp verticalBlur;
    /**
     * Rule 5 is SRC_IN, so the shadow fill keeps only the coverage of pixels the delegate painted
     * and replaces their colour, which yields a silhouette.
     */
    private final AlphaComposite composite = AlphaComposite.getInstance(5, 1.0F);
    /**
     * Alpha 77 of 255 makes the default shadow about 30 percent opaque.
     */
    private Color shadowColor = new Color(0, 0, 0, 77);
    private static final Color TRANSPARENT = new Color(255, 255, 255, 0);
    private static final int KERNEL_SIZE = 9;
    private static final double SIGMA = 2.0;


    /**
     * The kernel stored as horizontalBlur is 1 wide and 9 tall, so it blurs along columns, and the
     * other blurs along rows. Edge condition 1 is EDGE_NO_OP, which copies border pixels
     * unfiltered.
     */
    public BlurredShadowPainter(PaintHandler delegate) {
        this.delegate = delegate;
        Kernel blurKernelHorizontal = new Kernel(1, 9, gaussianWeights(2.0, 9));
        this.horizontalBlur = new ConvolveOp(blurKernelHorizontal, 1, null);
        Kernel blurKernelVertical = new Kernel(9, 1, gaussianWeights(2.0, 9));
        this.verticalBlur = new ConvolveOp(blurKernelVertical, 1, null);
    }


    public PaintHandler getDelegate() {
        return this.delegate;
    }

    public Color getShadowColor() {
        return this.shadowColor;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffset(int offsetX, int offsetY) {
        setOffsetX(offsetX);
        setOffsetY(offsetY);
    }

    public void paintBackground(Bounds node, Graphics2D gfx) {
        paintShadow(node, gfx);
    }

    public void paintForeground(Bounds node, Graphics2D gfx) {
        paintDelegate(node, gfx);
    }

    public void paintShadow(Bounds node, Graphics2D gfx) {
        if (!shouldPaintShadow(node, gfx)) {
            delegate.paintBackground(node, gfx);
            return;
        }

        // calcBounds may report infinite extents; then the node's own size is used with no offset.
        Rectangle2D nodeBounds = new Rectangle2D.Double();
        node.calcBounds(nodeBounds);

        double scaling = 1.0;
        int boundsWidth = 0;
        int boundsHeight = 0;
        double boundsX = 0.0;
        double boundsY = 0.0;
        if (Double.isInfinite(nodeBounds.getWidth())
                || Double.isInfinite(nodeBounds.getHeight())) {
            boundsX = 0.0;
            boundsY = 0.0;
            boundsWidth = (int) node.getWidth();
            boundsHeight = (int) node.getHeight();
        } else {
            // Offset of the painted bounds from the node position, negative when the bounds extend
            // past it; adding 1.0 before truncation rounds the size up, so 40.3 becomes 41.
            boundsX = nodeBounds.getX() - node.getX();
            boundsY = nodeBounds.getY() - node.getY();
            boundsWidth = (int) (nodeBounds.getWidth() + 1.0);
            boundsHeight = (int) (nodeBounds.getHeight() + 1.0);
        }

        // Caps the texture at 256 pixels on its longer side: bounds of 512x300 give scaling 0.5
        // and a 256x150 texture, with the offsets scaled likewise.
        if (boundsWidth > 256 || boundsHeight > 256) {
            scaling = 256.0 / Math.max(boundsWidth, boundsHeight);
            boundsX *= scaling;
            boundsY *= scaling;
            boundsWidth = (int) ((double) boundsWidth * scaling);
            boundsHeight = (int) ((double) boundsHeight * scaling);
        }

        // A 10 pixel margin on each side leaves room for the 9-tap blur to spread up to 4 pixels
        // outward. The margin is in texture pixels, so after scaling back it covers 10 / scaling
        // units.
        double tmpMargin = 10;


        double ax = boundsX - tmpMargin;
        double ay = boundsY - tmpMargin;
        boundsWidth += (int) (tmpMargin * 2);
        boundsHeight += (int) (tmpMargin * 2);
        // BufferedImage needs positive dimensions, so a non-positive size returns without painting
        // anything.
        if (boundsWidth < 1 || boundsHeight < 1) return;

        // Two images of equal size let the blur passes alternate, since ConvolveOp cannot filter
        // an image into itself.
        BufferedImage shadowTexture = createImage(gfx, boundsWidth, boundsHeight);
        BufferedImage blurredShadow = createImage(gfx, boundsWidth, boundsHeight);


        boolean fallBackToDefaultDrawing = false;
        Graphics2D tmpGfx = shadowTexture.createGraphics();
        // Clears to fully transparent so only pixels the delegate paints gain alpha.
        tmpGfx.setBackground(TRANSPARENT);
        tmpGfx.clearRect(0, 0, boundsWidth, boundsHeight);

        AffineTransform savedTransform = tmpGfx.getTransform();
        // Maps node coordinates into the texture by subtracting the node position, scaling down,
        // then subtracting the margin corner. A point on the left edge of the bounds lands at
        // texture x 10.
        if (scaling != 1.0) {
            tmpGfx.translate(-ax, -ay);
            tmpGfx.scale(scaling, scaling);
            tmpGfx.translate(-node.getX(), -node.getY());
        } else {
            tmpGfx.translate(-node.getX() - ax, -node.getY() - ay);
        }
        try {
            tmpGfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            tmpGfx.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
            // Sets the selection, label, port and state hints to their OFF values on the offscreen
            // graphics only; the target graphics keeps its own hints.
            tmpGfx.setRenderingHint(RenderHints.KEY_SELECTION_PAINTING, RenderHints.VALUE_SELECTION_PAINTING_OFF);
            tmpGfx.setRenderingHint(RenderHints.KEY_LABEL_PAINTING, RenderHints.VALUE_LABEL_PAINTING_OFF);
            tmpGfx.setRenderingHint(RenderHints.KEY_PORT_PAINTING, RenderHints.VALUE_PORT_PAINTING_OFF);
            tmpGfx.setRenderingHint(RenderHints.KEY_STATE_PAINTING, RenderHints.VALUE_STATE_PAINTING_OFF);
            // Gradient painting is turned off offscreen only when the target already has it off;
            // otherwise the offscreen graphics keeps its default.
            Object prev = gfx.getRenderingHint(RenderHints.KEY_GRADIENT_PAINTING);
            if (prev == RenderHints.VALUE_GRADIENT_PAINTING_OFF) {
                tmpGfx.setRenderingHint(RenderHints.KEY_GRADIENT_PAINTING, RenderHints.VALUE_GRADIENT_PAINTING_OFF);
            }


            delegate.paintBackground(node, tmpGfx);
            tmpGfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);


            tmpGfx.setComposite(composite);
            tmpGfx.setColor(shadowColor);
            // Back to the identity transform saved earlier, so the fill covers the whole texture
            // in pixel units, margin included.
            tmpGfx.setTransform(savedTransform);
            tmpGfx.fillRect(0, 0, boundsWidth, boundsHeight);

            try {
                // Runs the row blur into the second image, then the column blur back into the
                // first, so the finished shadow ends up in shadowTexture.
                verticalBlur.filter(shadowTexture, blurredShadow);
                horizontalBlur.filter(blurredShadow, shadowTexture);
            } catch (ImagingOpException e) {
                // If the imaging operation fails, the shadow is dropped and only the delegate's
                // background is painted.
                fallBackToDefaultDrawing = true;
            }
        } finally {
            tmpGfx.dispose();
        }

        if (fallBackToDefaultDrawing) {
            delegate.paintBackground(node, gfx);
            return;
        }


        Object prevInterpolationHint = gfx.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
        gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);


        // Maps the texture back by adding the margin corner ax / scaling, the node position and
        // the shadow offset. With scaling 0.5 and boundsX 0, the texture starts 20 units left of
        // the node, matching the 10 pixel margin at half resolution.
        AffineTransform tMatrix = AffineTransform.getTranslateInstance(
                this.offsetX + node.getX() + ax / scaling,
                this.offsetY + node.getY() + ay / scaling);
        if (scaling != 1.0) {
            tMatrix.scale(1.0 / scaling, 1.0 / scaling);
        }
        gfx.drawImage(shadowTexture, tMatrix, null);

        // Restores the interpolation hint as it was, removing it when none was set before.
        if (null == prevInterpolationHint) {
            RenderHints.removeHint(gfx, RenderingHints.KEY_INTERPOLATION);
        } else {
            gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION, prevInterpolationHint);
        }


        // The delegate's background is drawn last so it sits above the shadow.
        delegate.paintBackground(node, gfx);
    }

    /**
     * Samples the Gaussian at offsets i - size / 2, which for size 9 run from -4.5 to 3.5. It then
     * divides by the sum so the weights total 1 and the blur keeps the overall opacity.
     */
    private static float[] gaussianWeights(double sigma, int size) {
        float[] gauss = new float[size];

        float sum = 0.0f;
        int i = 0;
        while (i < gauss.length) {
            gauss[i] = (float) gaussian(sigma, i - size * 0.5);
            sum += gauss[i];
            i++;
        }

        for (i = 0; i < gauss.length; ++i) {
            gauss[i] = gauss[i] / sum;
        }

        return gauss;
    }

    /**
     * Averages the density over points spaced 0.1 from x - 0.5 toward x + 0.6 and divides by 11.
     * The constant factor cancels once gaussianWeights normalizes.
     */
    private static double gaussian(double sigma, double x) {
        double sum = 0.0;
        double scaling = 1.0 / (Math.sqrt(2.0 * Math.PI) * sigma);


        double dx = 0.1;
        double left = x - 0.5;
        double right = x + 0.6;
        double tmpX = left;
        while (tmpX < right) {
            sum += scaling * Math.pow(Math.E, -(tmpX * tmpX) / (2.0 * sigma * sigma));
            tmpX += dx;
        }

        return sum /= (double) 11;
    }

    public void paintDelegate(Bounds node, Graphics2D gfx) {
        delegate.paintForeground(node, gfx);
    }


    /**
     * Uses an image compatible with the target device when one is known, else a plain ARGB image.
     * Both carry alpha, which the SRC_IN fill and the blur rely on.
     */
    private BufferedImage createImage(Graphics2D gfx, int boundsWidth,
                                      int boundsHeight) {
        BufferedImage shadowTexture;
        GraphicsConfiguration gc = gfx.getDeviceConfiguration();
        if (gc == null) {
            shadowTexture = new BufferedImage(boundsWidth, boundsHeight, BufferedImage.TYPE_INT_ARGB);
        } else {
            shadowTexture = gc.createCompatibleImage(boundsWidth, boundsHeight, Transparency.TRANSLUCENT);
        }

        return shadowTexture;
    }


    /**
     * Shadows are on unless the shadow hint is disabled on the graphics or a BaseShape node stores
     * Boolean.FALSE under SHADOW_PAINTING; a missing property counts as enabled.
     */
    private static boolean shouldPaintShadow(Bounds node, Graphics2D gfx) {
        try {
            if (!RenderHints.isShadowPaintingEnabled(gfx)) {
                return false;
            }
            if (node instanceof BaseShape
                    && Boolean.FALSE.equals(((BaseShape) node).getProperty("y.view.ShadowNodePainter.SHADOW_PAINTING"))) {
                return false;
            }
            return true;
        } catch (ImagingOpException imagingOpException) {
            throw imagingOpException;
        }
    }
}
