package app.table;

/**
 * A math helper class for performing spline math.
 */
final class CubicSegment {
	/**
	 * The coefficients of a cubic segment (at^3 + bt^2 + ct + d).
	 */
	float constant, linear, quadratic, cubic;

	/**
	 * Constructs a new CubicSegment.
	 *
	 * @param d the constant coefficient.
	 * @param c the linear coefficient.
	 * @param b the quadratic coefficient.
	 * @param a the cubic coefficient.
	 */
	public CubicSegment(float d, float c, float b, float a){
		this.constant = d;
		this.linear = c;
		this.quadratic = b;
		this.cubic = a;
	}

	/**
	 * Evaluates the polynomial for a given parameter.
	 *
	 * @param u the parameter value.
	 * @return the value of the polynomial.
	 */
	public float evaluate(float u){
		// Horner's form. For d=1, c=2, b=0, a=1 and u=2, this gives 8 + 4 + 1 = 13.
		return	((cubic * u + quadratic) * u + linear) * u + constant;
	}
}
