/*
 * Computes how far a point must move to reach the nearest multiple of a grid spacing, after
 * shifting each coordinate by the stored grid point. Either axis can be fixed, in which case the
 * stored coordinate replaces the input. gridOffset gives the per-axis offsets, and maxGridOffset
 * and minGridOffset reduce them to one number. The origin values are only stored and returned.
 */
package app.table;

import app.geom.Point;

class GridSnapper {

    public GridSnapper(Point grid, boolean fixedX, boolean fixedY, double fixedOriginX, double fixedOriginY) {
        this.grid = grid;
        yFixed = fixedY;
        xFixed = fixedX;
        originX = fixedOriginX;
        originY = fixedOriginY;
    }

    public GridSnapper(Point grid, double fixedOriginX, double fixedOriginY) {
        this(grid, false, false, fixedOriginX, fixedOriginY);
    }

    public boolean isYFixed() {
        return yFixed;
    }

    public boolean isXFixed() {
        return xFixed;
    }

    public double getOriginX() {
        return originX;
    }

    public double getOriginY() {
        return originY;
    }

    public Point toGridPoint(double pointX, double pointY) {
        return new Point(toGridX(pointX), toGridY(pointY));
    }

    public Point gridOffset(double dist, double pointX, double pointY) {
        double offX = roundOffset(toGridX(pointX), dist);
        // On a fixed axis, any nonzero offset becomes Double.MAX_VALUE, which then dominates
        // maxGridOffset; an exact zero offset is kept.
        if (isXFixed() && Math.abs(offX) > 0.0) {
            offX = Double.MAX_VALUE;
        }
        double offY = roundOffset(toGridY(pointY), dist);
        if (isYFixed() && Math.abs(offY) > 0.0) {
            offY = Double.MAX_VALUE;
        }

        return new Point(offX, offY);
    }

    public double maxGridOffset(double distance, double pointX, double pointY) {
        Point diff = gridOffset(distance, pointX, pointY);
        return Math.max(Math.abs(diff.first()), Math.abs(diff.second()));
    }

    public double minGridOffset(double distance, double pointX, double pointY) {
        Point off = gridOffset(distance, pointX, pointY);
        return Math.min(Math.abs(off.first()), Math.abs(off.second()));
    }

    public final double toGridX(double pointX) {
        // A fixed X ignores the input and returns grid.x; otherwise the input is shifted by
        // grid.x.
        return isXFixed() ? grid.x : grid.x + pointX;
    }

    public final double toGridY(double pointY) {
        return isYFixed() ? grid.y : grid.y + pointY;
    }

    /**
     * Rounds to the nearest multiple of spacing and returns the signed distance to it; for
     * example, value 7 and spacing 5 give floor(1.4 + 0.5) * 5 - 7 = -2.
     */
    private static double roundOffset(double value, double spacing) {
        return Math.floor(value / spacing + 0.5) * spacing - value;
    }

    private Point grid;
    private boolean xFixed;
    private boolean yFixed;
    private double originX;
    private double originY;
}
