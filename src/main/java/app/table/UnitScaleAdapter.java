/*
 * Passes another ScaleFactors' X and Y scales through this interface; dividing by 1.0 leaves each
 * value unchanged.
 */
package app.table;

import app.base.ScaleFactors;

class UnitScaleAdapter
        implements ScaleFactors {
    UnitScaleAdapter(GraphStateBase base, ScaleFactors scale) {
        owner = base;
        delegate = scale;
    }

    public double getScaleX() {
        return delegate.getScaleX() / 1.0;
    }

    public double getScaleY() {
        return delegate.getScaleY() / 1.0;
    }

    private final GraphStateBase owner;
    private final ScaleFactors delegate;
}
