/*
 * Animates a Bounds node from its present look toward a target style. The constructor snapshots
 * the node, prepare builds the color pairs and hooks up the listener, update writes blended values
 * for progress t, and finish sets the colors to the end style and unhooks the listener. Position
 * and size are blended only when the flag is set. reset writes the snapshot back.
 */
package app.table;

import java.awt.Color;

final class StyleInterpolator extends StyleBase {
    private final Bounds startStyle;
    private final Bounds endStyle;
    private final Bounds target;
    private final boolean blendBounds;
    private ColorPair[] colorPairs;
    private final StyleListener listener;

    public StyleInterpolator(Bounds node, Bounds style, boolean withBounds,
                             StyleOwner owner, long duration, StyleListener listener) {
        super(owner, duration);
        this.listener = listener;
        this.startStyle = node.copy();
        this.endStyle = style;
        this.target = node;
        this.blendBounds = withBounds;
        this.colorPairs = null;
    }

    public void prepare() {
        Color startFill = startStyle.getFillColor();
        Color startAlt = startStyle.getAltFillColor();
        Color endFill = endStyle.getFillColor();
        Color endAlt = endStyle.getAltFillColor();

        // Determine alt color pair participation
        Color alt0 = (startFill == null) ? null : startAlt;
        Color alt1 = (endFill == null) ? null : endAlt;

        // An alt color counts only when its own fill is set. If just one side has one, the other
        // side uses its fill instead: start fill red with no alt and end fill blue with alt green
        // gives the pair red to green.
        if (alt0 != null || alt1 != null) {
            // Fall back to primary colors when needed
            alt0 = (alt0 != null) ? alt0 : startFill;
            alt1 = (alt1 != null) ? alt1 : endFill;
        }

        // The order is fixed: index 0 is the fill, 1 the alt fill and 2 the stroke, and update
        // reads the pairs by these indexes.
        this.colorPairs = new ColorPair[] {
            ColorPair.of(startFill, endFill),
            ColorPair.of(alt0, alt1),
            ColorPair.of(startStyle.getStrokeColor(), endStyle.getStrokeColor())
        };

        // Without a listener there is neither attach nor activation. Activation happens only when
        // bounds are blended, and finish undoes both steps in the reverse order.
        if (listener != null) {
            listener.attach(target);
            if (blendBounds) {
                StyleUtil.activate(target, listener);
            }
        }
        super.prepare();
    }

    public void update(double t) {
        if (blendBounds) {
            // Linear blend where t of 0 gives the start and t of 1 gives the end. For example, x
            // going from 10 to 30 at t 0.25 gives 0.75*10 + 0.25*30 = 15.
            double inv = (1.0 - t);
            target.setX(inv * startStyle.getX() + t * endStyle.getX());
            target.setY(inv * startStyle.getY() + t * endStyle.getY());
            target.setWidth(inv * startStyle.getWidth() + t * endStyle.getWidth());
            target.setHeight(inv * startStyle.getHeight() + t * endStyle.getHeight());
        }

        // colorPairs is built in prepare, so update has to run after prepare and before finish
        // sets it to null.
        if (null != colorPairs[0]) {
            target.setFillColor(colorPairs[0].interpolate(t));
        }
        if (null != colorPairs[1]) {
            target.setAltFillColor(colorPairs[1].interpolate(t));
        }
        if (null != colorPairs[2]) {
            target.setStrokeColor(colorPairs[2].interpolate(t));
        }
    }

    public void finish() {
        if (listener != null) {
            if (blendBounds) {
                StyleUtil.deactivate(target, listener);
            }
            listener.detach(target);
        }
        colorPairs = null;

        // The colors are set to the end values directly rather than taken from interpolate, while
        // bounds stay at whatever the last update wrote.
        target.setFillColor(endStyle.getFillColor());
        target.setAltFillColor(endStyle.getAltFillColor());
        target.setStrokeColor(endStyle.getStrokeColor());
        super.finish();
    }

    /**
     * Writes the start snapshot back, touching bounds only when blending, which matches the fields
     * update changes.
     */
    void reset() {
        if (blendBounds) {
            target.setX(startStyle.getX());
            target.setY(startStyle.getY());
            target.setWidth(startStyle.getWidth());
            target.setHeight(startStyle.getHeight());
        }

        target.setFillColor(startStyle.getFillColor());
        target.setAltFillColor(startStyle.getAltFillColor());
        target.setStrokeColor(startStyle.getStrokeColor());
    }
}
