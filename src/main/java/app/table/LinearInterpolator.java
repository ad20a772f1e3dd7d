/*
 * ValueSource that blends start and end linearly by fraction, which starts at 0; value and
 * getValue compute the same result. For start 0, end 8 and fraction 0.25 the value is 0.75·0 +
 * 0.25·8 = 2, and fraction is not clamped, so 1.5 gives 12.
 */
package app.table;

final class LinearInterpolator implements ValueSource {
    private final double start, end;
    private double fraction = 0.0d;

    public LinearInterpolator( final double start, final double end ) {
        this.start = start;
        this.end = end;
    }

    public void setFraction( final double fraction ) {
        this.fraction = fraction;
    }

    public double value() {
        return ( 1.0d - fraction ) * start + fraction * end;
    }

    public double getValue() {
        return ( 1.0d - fraction ) * start + fraction * end;
    }
}
