/*
 * Keeps an x and a y Interpolator, each built from the matching range of the given point and its
 * start value, plus an active flag that only deactivate clears.
 */
package app.table;

import app.geom.Point;

final class AxisPair {
    final Interpolator xAxis, yAxis;
    private boolean active;

    AxisPair( final Point palette, final double x, final double y ) {
        this.xAxis = new Interpolator( this, palette.getXRange(), x );
        this.yAxis = new Interpolator( this, palette.getYRange(), y );
        active = true;
    }

    boolean isActive() {
        return active;
    }

    void deactivate() {
        active = false;
    }

    /**
     * Mode 0 sets y, and also x when Bounds.flag is set; mode 1 sets only x; any other mode
     * changes nothing.
     */
    void updateAxes( final double x, final double y, final byte b ) {
        switch( b ) {
            case 0: {
                yAxis.setValue( y );
                if ( Bounds.flag ) {
                    break;
                }
                return;
            }
            case 1: {
                break;
            }
            default: {
                return;
            }
        }
        xAxis.setValue( x );
    }
}
