/*
 * Turns a weighted offset into a value relative to a start point, refusing offsets that point
 * against delta.
 */
package app.table;

final class Interpolator {
	final AxisPair owner;
	final double start;
	private double current;
	final double delta;
	private boolean initialized;
	
	
	Interpolator(AxisPair owner, double start, double current) { 
		this.owner = owner;
		this.start = start;
		this.current = current;
		this.delta = current - start;
	}
	
	double getCurrent() { return current; }

	/**
	 * Start 10 and current 15 give delta 5; an offset of -2 then returns 10, and an offset of 3
	 * returns 13.
	 */
	double computeValue(double weightedDelta) {
		if ((weightedDelta < 0 && delta > 0) || (weightedDelta > 0 && delta < 0))
			return start;
		else
			return start + weightedDelta;
	}

	void setValue(double willChangeValue) {
		double targetValue = computeValue(willChangeValue);
		// Only the first call stores the value; after that, any differing value deactivates the
		// owner instead.
		if (!initialized) {
			current = targetValue;
			initialized = true;
		}
		else {
			if (current == targetValue)
				return;
			owner.deactivate();
		}
	}
	

}
