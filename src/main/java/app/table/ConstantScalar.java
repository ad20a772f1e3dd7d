/*
 * Scalar fixed at its construction value: getValue and getAmount both return it and the bound and
 * step setters do nothing, so one instance, such as the shared ZERO and ONE, can be reused
 * anywhere.
 */
package app.table;

import app.collections.Scalar;

final class ConstantScalar implements Scalar, RenderableStyle {
    public static final ConstantScalar ZERO = new ConstantScalar(0.0d);
    public static final ConstantScalar ONE = new ConstantScalar(1.0d);

    private final double value;

    public ConstantScalar(final double value) {
        super();
        this.value = value;
    }

    public double getValue() {
        return this.value;
    }

    public double getAmount() {
        return this.value;
    }

    public void setMinimum(final double min) {
    }

    public void setMaximum(final double max) {
    }
    
    public void setStep(double v){}
}
