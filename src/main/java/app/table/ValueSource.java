package app.table;

/**
 * Supplies a number that may change over time.
 */
interface ValueSource {
	double getValue();
}
