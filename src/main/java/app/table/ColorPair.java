/*
 * Stores two colors as RGBA component arrays indexed by the RED to ALPHA constants, and blends
 * between them linearly. The factory methods fill in a missing color with a fully transparent copy
 * of the other one.
 */
package app.table;

import java.awt.Color;

final class ColorPair {
    final int[] startRgba;
    final int[] endRgba;
    static final int RED   = 0;
    static final int GREEN = 1;
    static final int BLUE  = 2;
    static final int ALPHA = 3;

    public ColorPair(Color start, Color end) {
        this.startRgba = new int[]{start.getRed(), start.getGreen(), start.getBlue(), start.getAlpha()};
        this.endRgba = new int[]{end.getRed(), end.getGreen(), end.getBlue(), end.getAlpha()};
    }

    /**
     * d is the weight of the end color: 0 gives the start and 1 gives the end. For example, start
     * red 200, end red 100 and d 0.25 give 200*0.75+100*0.25 = 175. Results are truncated to int,
     * and a d outside 0..1 can give components outside 0..255, which the Color constructor
     * rejects.
     */
    public Color interpolate(double d) {
        double d2 = 1.0d - d;
        return new Color((int) ((this.startRgba[0] * d2) + (this.endRgba[0] * d)), (int) ((this.startRgba[1] * d2) + (this.endRgba[1] * d)), (int) ((this.startRgba[2] * d2) + (this.endRgba[2] * d)), (int) ((this.startRgba[3] * d2) + (this.endRgba[3] * d)));
    }

    /**
     * Returns null only when both colors are null; one null side becomes the other color with
     * alpha 0, so the blend fades in or out.
     */
    static ColorPair between(Color start, Color end) {
        if (null != start) {
            if (null != end) {
                return new ColorPair(start, end);
            }
            return new ColorPair(start, transparentOf(start));
        } else if (null != end) {
            return new ColorPair(transparentOf(end), end);
        } else {
            return null;
        }
    }

    static ColorPair of(Color start, Color end) {
        return between(start, end);
    }

    private static Color transparentOf(Color color) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), 0);
    }
}
