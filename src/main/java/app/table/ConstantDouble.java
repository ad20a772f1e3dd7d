/*
 * DoubleValue whose setValue ignores its argument, so getValue always returns the constructor
 * value; ZERO and ONE are shared instances for 0 and 1.
 */
package app.table;

import app.collections.DoubleValue;

final class ConstantDouble implements DoubleValue {
    public static final ConstantDouble ZERO = new ConstantDouble( 0.0d );
    public static final ConstantDouble ONE = new ConstantDouble( 1.0d );
    private final double value;

    public ConstantDouble( final double value ) {
        this.value = value;
    }

    public void setValue( final double value ) {
    }

    public double getValue() {
        return value;
    }
}
