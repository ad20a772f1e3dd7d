/*
 * Exposes the center of a painter's bounds as a point source; each call asks the painter for fresh
 * bounds, so the point follows the painter as it moves.
 */
package app.table;

import app.collections.PointSource;

final class CenterProvider implements PointSource {
    private final Paintable painter;

    CenterProvider(Paintable paintable) {
        this.painter = paintable;
    }

    public double getCenterX2() {
        return painter.getBounds().getCenterX();
    }

    public double getCenterY2() {
        return painter.getBounds().getCenterY();
    }
}
